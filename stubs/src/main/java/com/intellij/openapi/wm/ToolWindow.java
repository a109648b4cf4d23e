// Stand-in for the host IDE's API: ToolWindow.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.ui.content.ContentManager;

import javax.swing.Icon;

public class ToolWindow {
  private final Project myProject;
  private final ToolWindowAnchor myAnchor;
  private final Runnable myRemover;
  private final ContentManager myContentManager = new ContentManager();
  private String myStripeTitle;
  private Icon myIcon;
  private String myHelpId;
  private boolean myAvailable = true;
  private boolean myVisible;
  private boolean myShowStripeButton = true;

  public ToolWindow(Project project, ToolWindowAnchor anchor, Runnable remover) {
    myProject = project;
    myAnchor = anchor;
    myRemover = remover;
  }

  public Project getProject() { return myProject; }
  public ToolWindowAnchor getAnchor() { return myAnchor; }
  public ContentManager getContentManager() { return myContentManager; }
  public String getStripeTitle() { return myStripeTitle; }
  public void setStripeTitle(String stripeTitle) { myStripeTitle = stripeTitle; }
  public Icon getIcon() { return myIcon; }
  public void setIcon(Icon icon) { myIcon = icon; }
  public String getHelpId() { return myHelpId; }
  public void setHelpId(String helpId) { myHelpId = helpId; }
  public boolean isAvailable() { return myAvailable; }
  public void setAvailable(boolean available) { myAvailable = available; }
  public boolean isVisible() { return myVisible; }
  public void show() { myVisible = true; }

  /**
   * Runs the runnable at once, unlike the IDE, which runs it after the window is shown and
   * activated.
   */
  public void activate(Runnable runnable) {
    show();
    if (runnable != null) runnable.run();
  }

  public boolean isShowStripeButton() { return myShowStripeButton; }
  public void setShowStripeButton(boolean show) { myShowStripeButton = show; }

  public void remove() {
    myRemover.run();
  }
}
