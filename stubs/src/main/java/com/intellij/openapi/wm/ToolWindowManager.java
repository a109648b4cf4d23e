// Stand-in for the host IDE's API: ToolWindowManager.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ex.ToolWindowManagerEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public class ToolWindowManager {
  private final Project myProject;
  private final Map<String, ToolWindow> myToolWindows = new ConcurrentHashMap<>();

  public ToolWindowManager(Project project) { myProject = project; }
  public static ToolWindowManager getInstance(Project project) { return project.getService(ToolWindowManagerEx.class); }

  public void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  public ToolWindow getToolWindow(String id) { return myToolWindows.get(id); }
  public String[] getToolWindowIds() { return myToolWindows.keySet().toArray(new String[0]); }

  /**
   * Registering an id again replaces the old window, and content is built immediately, unlike the
   * IDE, which rejects a duplicate id and builds content lazily.
   */
  public ToolWindow registerToolWindow(RegisterToolWindowTask task) {
    ToolWindow toolWindow = new ToolWindow(myProject, task.getAnchor(), () -> myToolWindows.remove(task.getId()));
    toolWindow.setIcon(task.getIcon());
    toolWindow.setStripeTitle(task.getStripeTitle() == null ? task.getId() : task.getStripeTitle().get());
    myToolWindows.put(task.getId(), toolWindow);
    if (task.getContentFactory() != null) task.getContentFactory().createToolWindowContent(myProject, toolWindow);
    return toolWindow;
  }
}
