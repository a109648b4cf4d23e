// Stand-in for the host IDE's API: the meta of a JAM element of a PSI member.
package com.intellij.jam;

import com.intellij.psi.PsiElement;

import java.util.function.Function;

public class JamMemberMeta<P extends PsiElement, T> {
  private final Function<P, T> myFactory;

  public JamMemberMeta(Function<P, T> factory) { myFactory = factory; }
  public T getJamElement(P member) { return myFactory.apply(member); }
}
