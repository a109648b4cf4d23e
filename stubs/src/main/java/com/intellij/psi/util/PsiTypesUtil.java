// Stand-in for the host IDE's API: PsiTypesUtil.
package com.intellij.psi.util;

import com.intellij.psi.*;

public final class PsiTypesUtil {
  public static PsiClass getPsiClass(PsiType type) {
    return type instanceof PsiClassType classType ? classType.resolve() : null;
  }
}
