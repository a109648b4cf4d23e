// Stand-in for the host IDE's API: PsiElement.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public interface PsiElement {
  Project getProject();

  default String getText() {
    return null;
  }

  default Icon getIcon(int flags) {
    return null;
  }
}
