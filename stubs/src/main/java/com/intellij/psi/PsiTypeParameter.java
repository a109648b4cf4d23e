// Stand-in for the host IDE's API: PsiTypeParameter.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class PsiTypeParameter extends PsiClass {
  public PsiTypeParameter(Project project, String name) {
    super(project, name, Kind.CLASS);
  }

  @Override
  public String getQualifiedName() { return null; }
}
