// Stand-in for the host IDE's API: PsiEnumConstant, typed by its enum.
package com.intellij.psi;

public class PsiEnumConstant extends PsiField {
  public PsiEnumConstant(PsiClass containingClass, String name) {
    super(containingClass, name, containingClass.getQualifiedName());
  }
}
