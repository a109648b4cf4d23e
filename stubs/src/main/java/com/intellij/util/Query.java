// Stand-in for the host IDE's API: Query, the results of a search.
package com.intellij.util;

public interface Query<T> extends Iterable<T> {
}
