// Stand-in for the host IDE's icon holder JavaUltimateIcons; its SVGs are blank placeholders.
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

public final class JavaUltimateIcons {
  private static Icon load(String path) {
    return IconManager.getInstance().loadRasterizedIcon(path, path, JavaUltimateIcons.class.getClassLoader(), 0, 0);
  }

  public static final class Cdi {
    public static final Icon CdiToolWindow = load("icons/cdi/cdiToolWindow.svg");
  }

  public static final class Web {
    public static final class Gutter {
      public static final Icon RequestMapping = load("icons/web/gutter/requestMapping.svg");
    }
  }
}
