// Stand-in for the host IDE's API: PsiParameter of a method.
package com.intellij.psi;

public class PsiParameter extends PsiMember {
  public PsiParameter(PsiClass containingClass, String name, String typeText) {
    super(containingClass, name, typeText);
  }

  public PsiType getType() { return getDeclaredType(); }
}
