// Stand-in for the host IDE's API: ModuleRootEvent.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ModuleRootEvent {
  private final Project myProject;

  public ModuleRootEvent(Project project) { myProject = project; }
  public Project getProject() { return myProject; }
}
