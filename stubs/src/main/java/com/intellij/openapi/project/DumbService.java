// Stand-in for the host IDE's API: DumbService.
package com.intellij.openapi.project;

public class DumbService {
  public static DumbService getInstance(Project project) { return new DumbService(); }

  public void runWhenSmart(Runnable runnable) {
    runnable.run();
  }
}
