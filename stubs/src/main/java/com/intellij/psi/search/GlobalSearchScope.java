// Stand-in for the host IDE's API: GlobalSearchScope, the set of classes a search looks at.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;

import java.util.function.Predicate;

public class GlobalSearchScope {
  private final Project myProject;
  private final Predicate<PsiClass> myFilter;

  public GlobalSearchScope(Project project, Predicate<PsiClass> filter) {
    myProject = project;
    myFilter = filter;
  }

  public static GlobalSearchScope allScope(Project project) { return new GlobalSearchScope(project, c -> true); }
  public Project getProject() { return myProject; }
  public boolean contains(PsiClass psiClass) { return myFilter.test(psiClass); }
}
