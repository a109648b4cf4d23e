// Stand-in for the host IDE's API: AnnotatedElementsSearch over the in-memory project model.
package com.intellij.psi.search.searches;

import com.intellij.psi.*;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Arrays;

public final class AnnotatedElementsSearch {
  public static Iterable<PsiMethod> searchPsiMethods(PsiClass annotationClass, GlobalSearchScope scope) {
    return () -> scope.getProject().getAllClasses().stream()
      .filter(scope::contains)
      .flatMap(c -> Arrays.stream(c.getMethods()))
      .filter(m -> m.hasAnnotation(annotationClass.getQualifiedName()))
      .iterator();
  }
}
