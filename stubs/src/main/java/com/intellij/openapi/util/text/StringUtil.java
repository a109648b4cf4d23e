// Stand-in for the host IDE's API: StringUtil.
package com.intellij.openapi.util.text;

import java.util.Locale;

public final class StringUtil {
  public static String toLowerCase(String s) { return s.toLowerCase(Locale.ENGLISH); }
  /**
   * Null throws here; the real method gives false.
   */
  public static boolean endsWithChar(CharSequence s, char c) { return s.length() > 0 && s.charAt(s.length() - 1) == c; }
  public static boolean containsChar(String s, char c) { return s.indexOf(c) >= 0; }
}
