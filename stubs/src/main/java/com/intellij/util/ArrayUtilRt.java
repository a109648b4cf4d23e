// Stand-in for the host IDE's API: ArrayUtilRt.
package com.intellij.util;

public class ArrayUtilRt {
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
}
