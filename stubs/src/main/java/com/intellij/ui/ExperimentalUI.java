// Stand-in for the host IDE's API: ExperimentalUI.
package com.intellij.ui;

public final class ExperimentalUI {
  public static boolean isNewUI() { return Boolean.getBoolean("ide.experimental.ui"); }
}
