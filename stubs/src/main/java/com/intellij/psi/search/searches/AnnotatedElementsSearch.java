// Stand-in for the host IDE's API: AnnotatedElementsSearch over the in-memory project model.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Query;

import java.util.Arrays;

public final class AnnotatedElementsSearch {
  private AnnotatedElementsSearch() {
  }

  public static Query<PsiMethod> searchPsiMethods(PsiClass annotationClass, GlobalSearchScope scope) {
    return () -> scope.getProject().getAllClasses().stream()
      .filter(scope::contains)
      .flatMap(c -> Arrays.stream(c.getMethods()))
      .filter(m -> m.hasAnnotation(annotationClass.getQualifiedName()))
      .iterator();
  }
}
