// Stand-in for the host IDE's API: ActionUpdateThread.
package com.intellij.openapi.actionSystem;

public enum ActionUpdateThread {BGT, EDT}
