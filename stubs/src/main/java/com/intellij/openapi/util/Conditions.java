// Stand-in for the host IDE's API: Conditions.
package com.intellij.openapi.util;

public final class Conditions {
  public static Condition<Object> instanceOf(Class<?> aClass) { return aClass::isInstance; }
}
