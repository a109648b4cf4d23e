package com.intellij.microservices.ui;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Each icon loads once, when this class is first initialized, and is shared from then on.
 */
public final class MicroservicesUIIcons {
  public static final @NotNull Icon DiagramAction =
    load("icons/diagramAction.svg", -1965323786, 2);
  public static final @NotNull Icon EndpointsAction =
    load("icons/endpointsAction.svg", -648526016, 0);
  public static final @NotNull Icon ToolWindowEndpoints =
    load("icons/toolWindowEndpoints.svg", 1441475390, 2);

  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    // Uses this class's loader so the relative paths resolve inside this module's resources.
    Icon icon = IconManager.getInstance().loadRasterizedIcon(path, com.intellij.microservices.ui.MicroservicesUIIcons.class.getClassLoader(), cacheKey, flags);
    return icon;
  }
}
