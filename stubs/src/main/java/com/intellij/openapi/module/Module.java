// Stand-in for the host IDE's API: Module.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.*;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.*;

public class Module {
  private final Project myProject;
  private final String myName;
  private final List<PsiClass> mySourceClasses = new ArrayList<>();
  private final List<PsiClass> myLibraryClasses = new ArrayList<>();

  public Module(Project project, String name) {
    myProject = project;
    myName = name;
  }

  public Project getProject() { return myProject; }
  public String getName() { return myName; }
  public List<PsiClass> getSourceClasses() { return mySourceClasses; }
  public List<PsiClass> getLibraryClasses() { return myLibraryClasses; }

  public PsiClass addClass(String qualifiedName, PsiClass.Kind kind, String... typeParameters) {
    PsiClass psiClass = new PsiClass(myProject, qualifiedName, kind, typeParameters);
    mySourceClasses.add(psiClass);
    return psiClass;
  }

  public PsiClass addLibraryClass(String qualifiedName, PsiClass.Kind kind, String... typeParameters) {
    PsiClass psiClass = new PsiClass(myProject, qualifiedName, kind, typeParameters);
    myLibraryClasses.add(psiClass);
    myProject.getMessageBus().syncPublisher(ModuleRootListener.TOPIC).rootsChanged(new ModuleRootEvent(myProject));
    return psiClass;
  }

  public GlobalSearchScope getModuleScope() { return new GlobalSearchScope(myProject, mySourceClasses::contains); }

  /**
   * includeTests is ignored, and the scope covers only this module's source and library classes
   * plus the project's JDK classes, unlike the IDE, which also covers modules this one depends on.
   */
  public GlobalSearchScope getModuleWithDependenciesAndLibrariesScope(boolean includeTests) {
    return new GlobalSearchScope(myProject, c -> mySourceClasses.contains(c) || myLibraryClasses.contains(c)
                                                 || myProject.getJdkClasses().contains(c));
  }
}
