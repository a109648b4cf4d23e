// Stand-in for the host IDE's API: PsiPrimitiveType, boxing to its java.lang class.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

import java.util.Map;

public class PsiPrimitiveType extends PsiType {
  private static final Map<String, String> BOXED = Map.of(
    "int", "Integer", "long", "Long", "boolean", "Boolean", "double", "Double",
    "float", "Float", "short", "Short", "byte", "Byte", "char", "Character");

  private final String myName;

  private PsiPrimitiveType(String name) { myName = name; }

  public static PsiPrimitiveType forName(String name) {
    return BOXED.containsKey(name) ? new PsiPrimitiveType(name) : null;
  }

  /**
   * This stub always builds the java.lang class type, while the IDE's getBoxedType can return null
   * when that class is not found.
   */
  public PsiClassType getBoxedType(PsiElement context) {
    return new PsiClassType("java.lang." + BOXED.get(myName), GlobalSearchScope.allScope(context.getProject()));
  }

  @Override
  public String getPresentableText() { return myName; }
}
