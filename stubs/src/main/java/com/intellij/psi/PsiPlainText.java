// Stand-in for the host IDE's API: a plain-text PSI element, such as a key in a configuration file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class PsiPlainText implements PsiElement {
  private final Project myProject;
  private String myText;

  public PsiPlainText(Project project, String text) {
    myProject = project;
    myText = text;
  }

  @Override
  public Project getProject() { return myProject; }

  @Override
  public String getText() { return myText; }
  public void setText(String text) { myText = text; }
}
