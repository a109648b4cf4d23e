/*
 * Puts a hyphen before each capital that follows a lowercase letter or digit, then lowercases, so
 * "maxLimits" gives "max-limits".
 */
package com.intellij.microservices.jvm.config;

import org.jetbrains.annotations.NotNull;

public final class RelaxedNames {
  /** "fooBar" gives "foo-bar". */
  public static @NotNull String camelCaseToHyphen(@NotNull String value) {
    return value.replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase(java.util.Locale.ENGLISH);
  }
}
