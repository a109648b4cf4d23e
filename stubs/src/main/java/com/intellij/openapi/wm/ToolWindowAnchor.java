// Stand-in for the host IDE's API: ToolWindowAnchor.
package com.intellij.openapi.wm;

public enum ToolWindowAnchor {LEFT, RIGHT, BOTTOM}
