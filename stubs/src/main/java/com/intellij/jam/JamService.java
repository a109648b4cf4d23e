// Stand-in for the host IDE's API: JamService, listing the JAM elements of a class's members.
package com.intellij.jam;

import com.intellij.openapi.project.Project;
import com.intellij.psi.*;

import java.util.*;

public class JamService {
  public static final int CHECK_METHOD = 0x02;
  public static final int CHECK_DEEP = 0x08;

  /**
   * A new service per call with the project ignored; the platform returns the project's single
   * service.
   */
  public static JamService getJamService(Project project) { return new JamService(); }

  public <T> List<T> getAnnotatedMembersList(PsiClass psiClass, JamMemberMeta<PsiMethod, T> meta, int flags) {
    List<T> result = new ArrayList<>();
    collect(psiClass, meta, flags, new ArrayList<>(), result);
    return result;
  }

  private static <T> void collect(PsiClass psiClass, JamMemberMeta<PsiMethod, T> meta, int flags, List<PsiClass> visited, List<T> result) {
    if (psiClass == null || visited.contains(psiClass)) return;
    visited.add(psiClass);
    if ((flags & CHECK_METHOD) != 0) {
      for (PsiMethod method : psiClass.getMethods()) {
        T element = meta.getJamElement(method);
        if (element != null) result.add(element);
      }
    }
    if ((flags & CHECK_DEEP) != 0) {
      for (PsiClassType superType : psiClass.getSuperTypes()) {
        collect(superType.resolve(), meta, flags, visited, result);
      }
    }
  }
}
