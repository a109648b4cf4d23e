// Stand-in for the host IDE's API: JavaLibraryUtil, looking at the library classes of the model.
package com.intellij.java.library;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

public final class JavaLibraryUtil {
  public static boolean hasLibraryClass(Project project, String qualifiedName) {
    return project.getModules().stream().anyMatch(module -> hasLibraryClass(module, qualifiedName));
  }

  public static boolean hasLibraryClass(Module module, String qualifiedName) {
    return module.getLibraryClasses().stream().anyMatch(c -> qualifiedName.equals(c.getQualifiedName()));
  }
}
