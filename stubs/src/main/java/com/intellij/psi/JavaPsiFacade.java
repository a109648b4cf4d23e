// Stand-in for the host IDE's API: JavaPsiFacade, finding classes of the in-memory project model.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public class JavaPsiFacade {
  private final Project myProject;

  private JavaPsiFacade(Project project) { myProject = project; }
  /**
   * A new facade per call here; the real one is a single project service.
   */
  public static JavaPsiFacade getInstance(Project project) { return new JavaPsiFacade(project); }

  public PsiClass[] findClasses(String qualifiedName, GlobalSearchScope scope) {
    return myProject.getAllClasses().stream()
      .filter(c -> qualifiedName.equals(c.getQualifiedName()) && scope.contains(c))
      .toArray(PsiClass[]::new);
  }

  public PsiElementFactory getElementFactory() { return new PsiElementFactory(myProject); }
}
