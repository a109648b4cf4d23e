// Stand-in for the host IDE's API: PsiWildcardType, "?" or "? extends Bound".
package com.intellij.psi;

public class PsiWildcardType extends PsiType {
  private final PsiType myBound;

  public PsiWildcardType(PsiType bound) { myBound = bound; }
  public PsiType getExtendsBound() { return myBound; }

  @Override
  public String getPresentableText() { return myBound == null ? "?" : "? extends " + myBound.getPresentableText(); }
}
