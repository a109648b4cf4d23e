// Stand-in for the host IDE's API: ExperimentalUI; the new UI is on while the system property
// "ide.experimental.ui" is true.
package com.intellij.ui;

public final class ExperimentalUI {
  private ExperimentalUI() {
  }

  public static boolean isNewUI() {
    return Boolean.getBoolean("ide.experimental.ui");
  }
}
