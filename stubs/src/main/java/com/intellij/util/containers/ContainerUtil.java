// Stand-in for the host IDE's API: ContainerUtil.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.lang.reflect.Array;
import java.util.*;
import java.util.function.Function;

public final class ContainerUtil {
  public static <T, V> V[] map2Array(Collection<? extends T> collection, Class<V> aClass, Function<? super T, ? extends V> mapper) {
    return collection.stream().map(mapper).toArray(n -> newArray(aClass, n));
  }

  public static <T, V> V[] map2Array(T[] array, Class<V> aClass, Function<? super T, ? extends V> mapper) {
    return map2Array(Arrays.asList(array), aClass, mapper);
  }

  @SuppressWarnings("unchecked")
  private static <V> V[] newArray(Class<V> aClass, int length) { return (V[])Array.newInstance(aClass, length); }

  @SuppressWarnings("unchecked")
  public static <T> T[] findAllAsArray(T[] array, Condition<? super T> condition) {
    return Arrays.stream(array).filter(condition::value).toArray(n -> newArray((Class<T>)array.getClass().getComponentType(), n));
  }

  public static <T> T find(T[] array, Condition<? super T> condition) {
    return Arrays.stream(array).filter(condition::value).findFirst().orElse(null);
  }

  public static <T> boolean or(Iterable<? extends T> iterable, Condition<? super T> condition) {
    for (T t : iterable) {
      if (condition.value(t)) return true;
    }
    return false;
  }
}
