// Stand-in for the host IDE's API: FilterItem, a value of a filter field and its text.
package com.intellij.ui.filterField;

public class FilterItem {
  private final String myText;
  private final String myValue;

  public FilterItem(String text, String value) {
    myText = text;
    myValue = value;
  }

  public String getText() { return myText; }
  public String getValue() { return myValue; }
}
