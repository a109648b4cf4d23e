// Stand-in for the host IDE's API: PsiElement.
package com.intellij.psi;

public interface PsiElement {
}
