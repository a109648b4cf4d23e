// Stand-in for the host IDE's API: DefaultActionGroup.
package com.intellij.openapi.actionSystem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultActionGroup extends AnAction {
  private final List<AnAction> myChildren = new CopyOnWriteArrayList<>();

  public void add(AnAction action) {
    myChildren.add(action);
  }

  /**
   * Live list here; the real group returns an array.
   */
  public List<AnAction> getChildren() { return myChildren; }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
