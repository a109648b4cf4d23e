package com.intellij.crypto;

import org.junit.Test;

import static org.junit.Assert.assertThrows;

public class LookupTest {
  // The encrypted tables are empty, so every lookup stops at class initialization.
  @Test
  public void lookupsStopAtClassInitialization() {
    assertThrows(ExceptionInInitializerError.class, () -> ResourceStringDecoder.lookupMessage(0, 1, 2));
    assertThrows(ExceptionInInitializerError.class, () -> StringDecoder.lookupString(0, 1L));
  }
}
