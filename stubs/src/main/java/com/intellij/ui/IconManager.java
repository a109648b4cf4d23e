// Stand-in for the host IDE's API: IconManager; throws for a missing icon, else gives a blank one.
package com.intellij.ui;

import java.awt.image.BufferedImage;

import javax.swing.*;

public final class IconManager {
  private static final IconManager INSTANCE = new IconManager();

  public static IconManager getInstance() { return INSTANCE; }

  public Icon loadRasterizedIcon(String path, String expUIPath, ClassLoader classLoader, int cacheKey, int flags) {
    String loaded = ExperimentalUI.isNewUI() ? expUIPath : path;
    if (classLoader.getResource(loaded) == null) throw new IllegalStateException("Icon not found: " + loaded);
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), loaded);
  }
}
