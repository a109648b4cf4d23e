// Stand-in for the host IDE's API: ApplicationManager.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static volatile Application ourApplication;

  public static Application getApplication() { return ourApplication; }

  public static void setApplication(Application application) {
    ourApplication = application;
  }
}
