// Stand-in for the host IDE's API: BeanProperty of a getter, and the element it resolves to.
package com.intellij.psi.impl.beanProperties;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PropertyUtilBase;

public class BeanProperty extends BeanPropertyElement {
  private BeanProperty(PsiMethod method, String name) {
    super(method, name);
  }

  public static BeanProperty createBeanProperty(PsiMethod method) {
    String name = PropertyUtilBase.getPropertyName(method, false);
    return name == null ? null : new BeanProperty(method, name);
  }

  public BeanPropertyElement getPsiElement() { return this; }
}
