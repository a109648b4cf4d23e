// Stand-in for the host IDE's API: SearchQueryParserBase; a value with white space or quotes is
// quoted so that it stays one value of the query.
package com.intellij.ui.filterField;

public final class SearchQueryParserBase {
  private SearchQueryParserBase() {
  }

  public static String wrapAttribute(String value) {
    return value.matches(".*[\\s\"].*") ? '"' + value.replace("\"", "") + '"' : value;
  }
}
