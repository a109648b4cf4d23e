// Stand-in for the host IDE's API: PsiReferenceBase.
package com.intellij.psi;

import com.intellij.util.*;

public abstract class PsiReferenceBase<T extends PsiElement> {
  private final T myElement;
  private final int myStart;
  private int myEnd;

  protected PsiReferenceBase(T element, int start, int end) {
    myElement = element;
    myStart = start;
    myEnd = end;
  }

  public T getElement() { return myElement; }
  public String getValue() { return myElement.getText().substring(myStart, myEnd); }

  public abstract PsiElement resolve();

  public Object[] getVariants() { return ArrayUtil.EMPTY_OBJECT_ARRAY; }

  /**
   * This stub casts to PsiPlainText and splices the text itself, while the IDE edits the element
   * through its element manipulator.
   */
  public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
    String text = myElement.getText();
    ((PsiPlainText)myElement).setText(text.substring(0, myStart) + newElementName + text.substring(myEnd));
    myEnd = myStart + newElementName.length();
    return myElement;
  }

  public PsiElement bindToElement(PsiElement element) throws IncorrectOperationException {
    throw new IncorrectOperationException();
  }
}
