// Stand-in for the host IDE's API: PsiFile.
package com.intellij.psi;

public interface PsiFile extends PsiElement {
}
