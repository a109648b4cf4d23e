// Stand-in for the host IDE's API: PsiField.
package com.intellij.psi;

public class PsiField extends PsiMember {
  public PsiField(PsiClass containingClass, String name, String typeText) {
    super(containingClass, name, typeText);
  }

  public PsiType getType() { return getDeclaredType(); }
}
