// Stand-in for the host IDE's API: ExtensionPointName; the host adds and removes extensions.
package com.intellij.openapi.extensions;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.*;
import java.util.concurrent.*;

public final class ExtensionPointName<T> {
  /**
   * One static table per JVM keyed by name; the real points belong to the application or project
   * area.
   */
  private static final Map<String, List<Object>> EXTENSIONS = new ConcurrentHashMap<>();
  private static final Map<String, List<Runnable>> LISTENERS = new ConcurrentHashMap<>();

  private final String myName;

  public ExtensionPointName(String name) { myName = name; }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() { return (List<T>)List.copyOf(extensions()); }
  public boolean hasAnyExtensions() { return !extensions().isEmpty(); }

  public void addChangeListener(Runnable listener, Disposable parentDisposable) {
    List<Runnable> listeners = LISTENERS.computeIfAbsent(myName, n -> new CopyOnWriteArrayList<>());
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  public void registerExtension(T extension) {
    extensions().add(extension);
    fireChanged();
  }

  public void unregisterExtension(T extension) {
    if (extensions().remove(extension)) fireChanged();
  }

  private List<Object> extensions() { return EXTENSIONS.computeIfAbsent(myName, n -> new CopyOnWriteArrayList<>()); }

  private void fireChanged() {
    LISTENERS.getOrDefault(myName, List.of()).forEach(Runnable::run);
  }
}
