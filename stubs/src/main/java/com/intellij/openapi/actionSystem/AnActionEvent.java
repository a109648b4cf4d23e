// Stand-in for the host IDE's API: AnActionEvent.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final Project myProject;
  private final String myPlace;
  private final Presentation myPresentation;

  public AnActionEvent(Project project, String place, Presentation presentation) {
    myProject = project;
    myPlace = place;
    myPresentation = presentation;
  }

  /**
   * Stored here; the real event reads the project from its data context.
   */
  public Project getProject() { return myProject; }
  public String getPlace() { return myPlace; }
  public Presentation getPresentation() { return myPresentation; }
}
