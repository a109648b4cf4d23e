// Stand-in for the host IDE's API: ActionPlaces.
package com.intellij.openapi.actionSystem;

public final class ActionPlaces {
  public static final String ACTION_SEARCH = "GoToAction";
  public static final String TOOLBAR = "Toolbar";
  public static final String KEYBOARD_SHORTCUT = "keyboard shortcut";
}
