// Stand-in for the host IDE's API: PsiMethod.
package com.intellij.psi;

import java.util.*;

public class PsiMethod extends PsiMember {
  private final Set<String> myAnnotations;
  private final List<PsiParameter> myParameters = new ArrayList<>();
  private boolean myDeprecated;

  public PsiMethod(PsiClass containingClass, String name, String returnTypeText, String... annotations) {
    super(containingClass, name, returnTypeText);
    // Giving the same annotation name twice makes Set.of throw IllegalArgumentException, which the
    // IDE's model does not.
    myAnnotations = Set.of(annotations);
  }

  public PsiType getReturnType() { return getDeclaredType(); }
  public PsiParameter[] getParameters() { return myParameters.toArray(new PsiParameter[0]); }

  public PsiMethod addParameter(String name, String typeText) {
    myParameters.add(new PsiParameter(getContainingClass(), name, typeText));
    return this;
  }

  public boolean hasAnnotation(String qualifiedName) { return myAnnotations.contains(qualifiedName); }
  public boolean isDeprecated() { return myDeprecated; }

  public PsiMethod setDeprecated(boolean deprecated) {
    myDeprecated = deprecated;
    return this;
  }
}
