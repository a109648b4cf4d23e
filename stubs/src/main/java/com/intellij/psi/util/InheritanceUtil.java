// Stand-in for the host IDE's API: InheritanceUtil.
package com.intellij.psi.util;

import com.intellij.psi.*;

import java.util.Arrays;

public final class InheritanceUtil {
  public static boolean isInheritor(PsiType type, String baseClassName) {
    PsiClass psiClass = PsiTypesUtil.getPsiClass(type);
    return psiClass != null && (baseClassName.equals(psiClass.getQualifiedName())
                                || Arrays.stream(psiClass.getSuperTypes()).anyMatch(s -> isInheritor(s, baseClassName)));
  }
}
