// Stand-in for the host IDE's API: FilterField, a query attribute and the values it takes.
package com.intellij.ui.filterField;

import java.util.List;

public class FilterField {
  private final String myName;
  private final List<FilterItem> myItems;

  public FilterField(String name, List<FilterItem> items) {
    myName = name;
    myItems = items;
  }

  public String getName() { return myName; }
  public List<FilterItem> getItems() { return myItems; }
}
