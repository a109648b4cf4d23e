// Stand-in for the host IDE's API: PsiSubstitutor, replacing type parameters by type arguments.
package com.intellij.psi;

import java.util.Map;

public class PsiSubstitutor {
  public static final PsiSubstitutor EMPTY = new PsiSubstitutor(Map.of());

  private final Map<PsiClass, PsiType> myMap;

  public PsiSubstitutor(Map<PsiClass, PsiType> map) { myMap = map; }

  public PsiType substitute(PsiType type) {
    if (type instanceof PsiClassType classType) {
      for (Map.Entry<PsiClass, PsiType> entry : myMap.entrySet()) {
        if (classType.isTypeParameter(entry.getKey())) return entry.getValue();
      }
      return classType.substitute(this);
    }
    if (type instanceof PsiArrayType arrayType) return new PsiArrayType(substitute(arrayType.getComponentType()));
    // Wildcards come back unchanged here, while the IDE's substitutor also substitutes inside a
    // wildcard's bound.
    return type;
  }
}
