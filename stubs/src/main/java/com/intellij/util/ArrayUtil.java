// Stand-in for the host IDE's API: ArrayUtil.
package com.intellij.util;

public final class ArrayUtil extends ArrayUtilRt {
}
