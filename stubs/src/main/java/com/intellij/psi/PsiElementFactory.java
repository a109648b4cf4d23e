// Stand-in for the host IDE's API: PsiElementFactory, making types from text like "Map<K, List<V>[]>".
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.*;

public class PsiElementFactory {
  private final Project myProject;

  PsiElementFactory(Project project) {
    myProject = project;
  }

  public PsiClassType createTypeByFQClassName(String qualifiedName, GlobalSearchScope scope) {
    return new PsiClassType(qualifiedName, scope);
  }

  /**
   * Spaces are dropped and only names, angle-bracket arguments and [] suffixes are read, so
   * wildcards are not parsed, and text such as "List<" fails with an index exception, not
   * IncorrectOperationException as in the IDE.
   */
  public PsiType createTypeFromText(String text, PsiElement context) {
    int[] position = {0};
    return parse(text.replace(" ", ""), position, context instanceof PsiMember member ? member.getContainingClass() : (PsiClass)context);
  }

  private PsiType parse(String text, int[] position, PsiClass context) {
    int start = position[0];
    while (position[0] < text.length() && (Character.isJavaIdentifierPart(text.charAt(position[0])) || text.charAt(position[0]) == '.')) {
      position[0]++;
    }
    String name = text.substring(start, position[0]);
    List<PsiType> arguments = new ArrayList<>();
    if (position[0] < text.length() && text.charAt(position[0]) == '<') {
      do {
        position[0]++;
        arguments.add(parse(text, position, context));
      }
      while (text.charAt(position[0]) == ',');
      position[0]++;
    }
    GlobalSearchScope scope = GlobalSearchScope.allScope(myProject);
    PsiType type = PsiPrimitiveType.forName(name);
    if (type == null) {
      type = new PsiClassType(name, scope, arguments.toArray(new PsiType[0]));
      for (PsiClass typeParameter : context == null ? new PsiClass[0] : context.getTypeParameters()) {
        if (typeParameter.getName().equals(name)) type = new PsiClassType(name, scope, typeParameter);
      }
    }
    while (text.startsWith("[]", position[0])) {
      position[0] += 2;
      type = new PsiArrayType(type);
    }
    return type;
  }
}
