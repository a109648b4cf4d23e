// Stand-in for the host IDE's API: PsiUtil.
package com.intellij.psi.util;

import com.intellij.psi.*;

public final class PsiUtil {
  public static PsiClassType.ClassResolveResult resolveGenericsClassInType(PsiType type) {
    return type instanceof PsiClassType classType ? classType.resolveGenerics() : PsiClassType.ClassResolveResult.EMPTY;
  }
}
