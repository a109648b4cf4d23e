// Stand-in for the host IDE's API: SearchQueryParserBase.
package com.intellij.ui.filterField;

public final class SearchQueryParserBase {
  public static String wrapAttribute(String value) {
    return value.matches(".*[\\s\"].*") ? '"' + value.replace("\"", "") + '"' : value;
  }
}
