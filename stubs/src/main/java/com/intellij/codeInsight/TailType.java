// Stand-in for the host IDE's API: TailType, what completion puts after the chosen item.
package com.intellij.codeInsight;

public class TailType {
  public static final TailType NONE = new TailType("");
  public static final TailType DOT = new TailType(".");

  private final String myText;

  private TailType(String text) { myText = text; }
  public static TailType createSimpleTailType(char c) { return new TailType(String.valueOf(c)); }

  @Override
  public String toString() { return myText; }
}
