// Stand-in for the host IDE's API: ActionManager, keeping actions by id.
package com.intellij.openapi.actionSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();

  private final Map<String, AnAction> myActions = new ConcurrentHashMap<>();

  public static ActionManager getInstance() { return INSTANCE; }
  public AnAction getAction(String id) { return myActions.get(id); }

  /**
   * Replaces a taken id silently; the platform reports an error.
   */
  public void registerAction(String id, AnAction action) {
    myActions.put(id, action);
  }

  public void unregisterAction(String id) {
    myActions.remove(id);
  }
}
