/*
 * Defines icon constants that are each loaded once, when the class initializes, through the shared
 * IconManager from a pair of SVG resource paths.
 */
package com.intellij.microservices.ui;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class MicroservicesUIIcons {
  public static final @NotNull Icon DiagramAction = load("icons/diagramAction.svg", "icons/expui/diagramAction.svg", -185424231, 2);
  public static final @NotNull Icon EndpointsAction = load("icons/endpointsAction.svg", "icons/expui/endpoints.svg", -1089990922, 0);
  public static final @NotNull Icon ToolWindowEndpoints = load("icons/toolWindowEndpoints.svg", "icons/expui/endpoints.svg", -2059494246, 2);

  /**
   * Passes this class's class loader so both paths resolve against this module's resources; the
   * cache key and flags are forwarded unchanged.
   */
  private static @NotNull Icon load(@NotNull String path, @NotNull String expUIPath, int cacheKey, int flags) {
    return IconManager.getInstance()
      .loadRasterizedIcon(path, expUIPath, MicroservicesUIIcons.class.getClassLoader(), cacheKey, flags);
  }
}
