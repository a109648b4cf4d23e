// Stand-in for the host IDE's API: Presentation of an action.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public class Presentation {
  private String myText;
  private Icon myIcon;
  private boolean myEnabled = true;
  private boolean mySelected;

  public String getText() { return myText; }
  public void setText(String text) { myText = text; }
  public Icon getIcon() { return myIcon; }
  public void setIcon(Icon icon) { myIcon = icon; }
  public boolean isEnabled() { return myEnabled; }
  public void setEnabled(boolean enabled) { myEnabled = enabled; }
  public boolean isSelected() { return mySelected; }
  public void setSelected(boolean selected) { mySelected = selected; }

  /**
   * The copy keeps only text and icon, so enabled and selected fall back to their defaults, unlike
   * the IDE's copies, which keep all state.
   */
  public Presentation copy() {
    Presentation copy = new Presentation();
    copy.myText = myText;
    copy.myIcon = myIcon;
    return copy;
  }
}
