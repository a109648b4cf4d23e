// Stand-in for the host IDE's API: PsiType.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

public abstract class PsiType {
  public abstract String getPresentableText();

  public GlobalSearchScope getResolveScope() { return null; }

  @Override
  public String toString() { return getPresentableText(); }
}
