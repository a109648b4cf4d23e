// Stand-in for the host IDE's API: ActionToolbar.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.awt.FlowLayout;
import java.util.*;

import javax.swing.*;

public class ActionToolbar {
  private final JPanel myComponent = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
  private final List<Runnable> myUpdaters = new ArrayList<>();

  public ActionToolbar(String place, DefaultActionGroup group, Project project) {
    for (AnAction action : group.getChildren()) {
      AbstractButton button = action instanceof ToggleAction ? new JToggleButton() : new JButton();
      Runnable updater = () -> {
        AnActionEvent event = new AnActionEvent(project, place, action.getTemplatePresentation().copy());
        action.update(event);
        button.setText(event.getPresentation().getText());
        button.setEnabled(event.getPresentation().isEnabled());
        button.setSelected(event.getPresentation().isSelected());
      };
      button.addActionListener(e -> {
        action.actionPerformed(new AnActionEvent(project, place, action.getTemplatePresentation().copy()));
        // Buttons refresh only after a click here; the platform toolbar also updates on its own.
        myUpdaters.forEach(Runnable::run);
      });
      updater.run();
      myUpdaters.add(updater);
      myComponent.add(button);
    }
  }

  public JComponent getComponent() { return myComponent; }
}
