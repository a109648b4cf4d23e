// Stand-in for the host IDE's API: TailTypeDecorator, an item with its tail.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.TailType;

public final class TailTypeDecorator extends LookupElement {
  private final LookupElement myDelegate;
  private final TailType myTailType;

  private TailTypeDecorator(LookupElement delegate, TailType tailType) {
    myDelegate = delegate;
    myTailType = tailType;
  }

  public static LookupElement withTail(LookupElement element, TailType tailType) {
    return new TailTypeDecorator(element, tailType);
  }

  public LookupElement getDelegate() { return myDelegate; }
  public TailType getTailType() { return myTailType; }

  @Override
  public String getLookupString() { return myDelegate.getLookupString(); }
}
