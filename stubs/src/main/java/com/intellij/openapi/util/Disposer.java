// Stand-in for the host IDE's API: Disposer.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.*;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> CHILDREN = new IdentityHashMap<>();
  private static final Map<Disposable, Boolean> DISPOSED = new IdentityHashMap<>();

  /**
   * A child registered under an already disposed parent is stored silently and never disposed,
   * unlike the IDE, which rejects such a registration.
   */
  public static void register(Disposable parent, Disposable child) {
    synchronized (CHILDREN) { CHILDREN.computeIfAbsent(parent, p -> new ArrayList<>()).add(child); }
  }

  public static boolean isDisposed(Disposable disposable) {
    synchronized (CHILDREN) { return DISPOSED.containsKey(disposable); }
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> children;
    synchronized (CHILDREN) {
      if (DISPOSED.put(disposable, true) != null) return;
      children = CHILDREN.remove(disposable);
    }
    for (int i = children == null ? -1 : children.size() - 1; i >= 0; i--) {
      dispose(children.get(i));
    }
    disposable.dispose();
  }
}
