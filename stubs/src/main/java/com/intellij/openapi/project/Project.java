// Stand-in for the host IDE's API: Project.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.*;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Disposer;
import com.intellij.psi.PsiClass;
import com.intellij.util.messages.MessageBus;

import java.lang.reflect.Constructor;
import java.util.*;

import static com.intellij.psi.PsiClass.Kind.CLASS;
import static com.intellij.psi.PsiClass.Kind.INTERFACE;

public class Project {
  private final String myName;
  private final List<Module> myModules = new ArrayList<>();
  private final List<PsiClass> myJdkClasses = new ArrayList<>();
  private final Map<Class<?>, Object> myServices = new HashMap<>();
  private final MessageBus myMessageBus;
  private volatile boolean myDisposed;

  public Project(String name) {
    myName = name;
    Application application = ApplicationManager.getApplication();
    myMessageBus = new MessageBus(application == null ? null : application.getMessageBus());
    // Seeds a small JDK of ten java.lang classes plus Collection, List, Set and Map, so no other
    // JDK class can be found.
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

  public String getName() { return myName; }
  public MessageBus getMessageBus() { return myMessageBus; }
  public boolean isDisposed() { return myDisposed; }

  /**
   * Builds a service from the requested class itself through its first public constructor, passing
   * the project when that constructor takes parameters, unlike the IDE, which instantiates
   * registered implementations.
   */
  public synchronized <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(myServices.computeIfAbsent(serviceClass, c -> {
      try {
        Constructor<?> constructor = c.getConstructors()[0];
        return constructor.getParameterCount() == 0 ? constructor.newInstance() : constructor.newInstance(this);
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }));
  }

  public void dispose() {
    myDisposed = true;
    for (Object service : myServices.values()) {
      if (service instanceof Disposable disposable) Disposer.dispose(disposable);
    }
    myMessageBus.dispose();
  }

  public Module addModule(String name) {
    Module module = new Module(this, name);
    myModules.add(module);
    return module;
  }

  public List<Module> getModules() { return myModules; }
  public List<PsiClass> getJdkClasses() { return myJdkClasses; }

  public List<PsiClass> getAllClasses() {
    List<PsiClass> all = new ArrayList<>(myJdkClasses);
    for (Module module : myModules) {
      all.addAll(module.getSourceClasses());
      all.addAll(module.getLibraryClasses());
    }
    return all;
  }
}
