// Stand-in for the host IDE's API: LookupElement, an item of code completion.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
  public abstract String getLookupString();
}
