// Stand-in for the host IDE's API: PsiMember.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

/**
 * An abstract class here; the real PsiMember is an interface.
 */
public abstract class PsiMember implements PsiNamedElement {
  private final PsiClass myContainingClass;
  private final String myName;
  private final String myTypeText;

  protected PsiMember(PsiClass containingClass, String name, String typeText) {
    myContainingClass = containingClass;
    myName = name;
    myTypeText = typeText;
  }

  public PsiClass getContainingClass() { return myContainingClass; }

  @Override
  public String getName() { return myName; }

  @Override
  public Project getProject() { return myContainingClass.getProject(); }

  protected PsiType getDeclaredType() {
    return myTypeText == null ? null : JavaPsiFacade.getInstance(getProject()).getElementFactory().createTypeFromText(myTypeText, myContainingClass);
  }

  @Override
  public String toString() { return myContainingClass.getName() + "." + myName; }
}
