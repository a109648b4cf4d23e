// Stand-in for the host IDE's API: ToggleAction; update puts its state into the presentation.
package com.intellij.openapi.actionSystem;

public abstract class ToggleAction extends AnAction {
  public abstract boolean isSelected(AnActionEvent e);

  public abstract void setSelected(AnActionEvent e, boolean state);

  @Override
  public void actionPerformed(AnActionEvent e) {
    setSelected(e, !isSelected(e));
  }

  @Override
  public void update(AnActionEvent e) {
    e.getPresentation().setSelected(isSelected(e));
  }
}
