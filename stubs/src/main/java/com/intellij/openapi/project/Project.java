// Stand-in for the host IDE's API: Project, holding a small in-memory model of the user's project
// (its modules, and the JDK classes every module sees).
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

import java.util.ArrayList;
import java.util.List;

import static com.intellij.psi.PsiClass.Kind.CLASS;
import static com.intellij.psi.PsiClass.Kind.INTERFACE;

public class Project {
  private final String myName;
  private final List<Module> myModules = new ArrayList<>();
  private final List<PsiClass> myJdkClasses = new ArrayList<>();

  public Project(String name) {
    myName = name;
    for (String simpleName : new String[]{"Object", "String", "Integer", "Long", "Boolean", "Double", "Float", "Short", "Byte", "Character"}) {
      addJdkClass("java.lang." + simpleName, CLASS);
    }
    addJdkClass("java.util.Collection", INTERFACE, "E");
    addJdkClass("java.util.List", INTERFACE, "E").addSuper("java.util.Collection<E>");
    addJdkClass("java.util.Set", INTERFACE, "E").addSuper("java.util.Collection<E>");
    addJdkClass("java.util.Map", INTERFACE, "K", "V");
  }

  private PsiClass addJdkClass(String qualifiedName, PsiClass.Kind kind, String... typeParameters) {
    PsiClass psiClass = new PsiClass(this, qualifiedName, kind, typeParameters);
    myJdkClasses.add(psiClass);
    return psiClass;
  }

  public String getName() {
    return myName;
  }

  public Module addModule(String name) {
    Module module = new Module(this, name);
    myModules.add(module);
    return module;
  }

  public List<Module> getModules() {
    return myModules;
  }

  public List<PsiClass> getJdkClasses() {
    return myJdkClasses;
  }

  public List<PsiClass> getAllClasses() {
    List<PsiClass> all = new ArrayList<>(myJdkClasses);
    for (Module module : myModules) {
      all.addAll(module.getSourceClasses());
      all.addAll(module.getLibraryClasses());
    }
    return all;
  }
}
