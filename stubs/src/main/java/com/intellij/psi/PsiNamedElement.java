// Stand-in for the host IDE's API: PsiNamedElement.
package com.intellij.psi;

public interface PsiNamedElement extends PsiElement {
  String getName();
}
