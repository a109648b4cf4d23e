// Stand-in for the host IDE's API: PropertyUtilBase.
package com.intellij.psi.util;

import com.intellij.psi.PsiMethod;

import java.beans.Introspector;

public final class PropertyUtilBase {
  public static String getPropertyName(String methodName) {
    for (String prefix : new String[]{"get", "is", "set"}) {
      if (methodName.length() > prefix.length() && methodName.startsWith(prefix) && Character.isUpperCase(methodName.charAt(prefix.length()))) {
        return Introspector.decapitalize(methodName.substring(prefix.length()));
      }
    }
    return null;
  }

  /**
   * This stub checks only the name prefix and parameter count, while the IDE also rejects void
   * getters and is-getters that do not return boolean.
   */
  public static String getPropertyName(PsiMethod method, boolean acceptSetters) {
    String name = getPropertyName(method.getName());
    int parameters = method.getParameters().length;
    return name != null && (method.getName().startsWith("set") ? acceptSetters && parameters == 1 : parameters == 0) ? name : null;
  }
}
