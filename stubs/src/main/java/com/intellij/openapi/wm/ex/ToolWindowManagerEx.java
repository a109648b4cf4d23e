// Stand-in for the host IDE's API: ToolWindowManagerEx.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindowManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ToolWindowManagerEx extends ToolWindowManager {
  private final DesktopLayout myLayout = new DesktopLayout();

  public ToolWindowManagerEx(Project project) {
    super(project);
  }

  public DesktopLayout getLayout() { return myLayout; }

  public static final class DesktopLayout {
    private final Map<String, WindowInfo> myInfos = new ConcurrentHashMap<>();

    public WindowInfo getInfo(String id) { return myInfos.get(id); }

    public void setInfo(String id, WindowInfo info) {
      myInfos.put(id, info);
    }
  }

  public record WindowInfo(boolean isFromPersistentSettings) {
  }
}
