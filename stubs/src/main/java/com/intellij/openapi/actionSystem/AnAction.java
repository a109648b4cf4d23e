// Stand-in for the host IDE's API: AnAction.
package com.intellij.openapi.actionSystem;

import java.awt.event.ActionEvent;

import javax.swing.*;

public abstract class AnAction {
  private final Presentation myTemplatePresentation = new Presentation();

  public AnAction() {
  }

  public AnAction(String text, Icon icon) {
    myTemplatePresentation.setText(text);
    myTemplatePresentation.setIcon(icon);
  }

  public Presentation getTemplatePresentation() { return myTemplatePresentation; }
  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }

  public void update(AnActionEvent e) {
  }

  public abstract void actionPerformed(AnActionEvent e);

  public void registerCustomShortcutSet(KeyStroke shortcut, JComponent component) {
    String key = getClass().getName();
    // Fires only while this component itself has focus; a platform shortcut also works with focus
    // inside it.
    component.getInputMap(JComponent.WHEN_FOCUSED).put(shortcut, key);
    component.getActionMap().put(key, new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent event) {
        AnAction.this.actionPerformed(new AnActionEvent(null, ActionPlaces.KEYBOARD_SHORTCUT, myTemplatePresentation.copy()));
      }
    });
  }
}
