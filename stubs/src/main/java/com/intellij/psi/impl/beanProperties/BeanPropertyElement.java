// Stand-in for the host IDE's API: BeanPropertyElement, the element a bean property resolves to.
package com.intellij.psi.impl.beanProperties;

import com.intellij.openapi.project.Project;
import com.intellij.psi.*;

public class BeanPropertyElement implements PsiNamedElement {
  private final PsiMethod myMethod;
  private final String myName;

  public BeanPropertyElement(PsiMethod method, String name) {
    myMethod = method;
    myName = name;
  }

  public PsiMethod getMethod() { return myMethod; }

  public PsiType getPropertyType() {
    return myMethod.getParameters().length == 1 ? myMethod.getParameters()[0].getType() : myMethod.getReturnType();
  }

  @Override
  public String getName() { return myName; }

  @Override
  public Project getProject() { return myMethod.getProject(); }
}
