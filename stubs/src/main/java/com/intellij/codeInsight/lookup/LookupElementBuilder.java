// Stand-in for the host IDE's API: LookupElementBuilder.
package com.intellij.codeInsight.lookup;

import com.intellij.psi.PsiElement;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final String myLookupString;
  private final Object myObject;
  private boolean myStrikeout;
  private String myTypeText;

  private LookupElementBuilder(Object object, String lookupString) {
    myObject = object;
    myLookupString = lookupString;
  }

  public static LookupElementBuilder create(Object object, String lookupString) {
    return new LookupElementBuilder(object, lookupString);
  }

  public static LookupElementBuilder createWithSmartPointer(String lookupString, PsiElement element) {
    return new LookupElementBuilder(element, lookupString);
  }

  /**
   * The icon is dropped here, as is the text of withPresentableText; the platform builder keeps
   * both for display.
   */
  public LookupElementBuilder withIcon(Icon icon) { return this; }

  public LookupElementBuilder withStrikeoutness(boolean strikeout) {
    myStrikeout = strikeout;
    return this;
  }

  public LookupElementBuilder withTypeText(String typeText) {
    myTypeText = typeText;
    return this;
  }

  public LookupElementBuilder withPresentableText(String presentableText) { return this; }

  @Override
  public String getLookupString() { return myLookupString; }
  public boolean isStrikeout() { return myStrikeout; }
  public String getTypeText() { return myTypeText; }
}
