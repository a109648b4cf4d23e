// Stand-in for the host IDE's API: IconManager. It loads the icon's resource (the new UI's path in
// the new UI) through the given class loader, throws when it is missing, and gives a blank 16x16
// icon described by the path it loaded.
package com.intellij.ui;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconManager {
  private static final IconManager INSTANCE = new IconManager();

  public static IconManager getInstance() {
    return INSTANCE;
  }

  public Icon loadRasterizedIcon(String path, String expUIPath, ClassLoader classLoader, int cacheKey, int flags) {
    String loaded = ExperimentalUI.isNewUI() ? expUIPath : path;
    if (classLoader.getResource(loaded) == null) throw new IllegalStateException("Icon not found: " + loaded);
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), loaded);
  }
}
