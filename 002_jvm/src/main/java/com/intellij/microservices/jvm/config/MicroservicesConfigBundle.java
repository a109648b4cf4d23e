/*
 * Formats message keys from the messages.MicroservicesConfigBundle resource bundle through one
 * shared DynamicBundle.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.DynamicBundle;

public final class MicroservicesConfigBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle("messages.MicroservicesConfigBundle");

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
