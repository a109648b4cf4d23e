// Stand-in for the host IDE's API: Disposable.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
