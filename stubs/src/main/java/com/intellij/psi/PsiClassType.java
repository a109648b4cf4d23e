// Stand-in for the host IDE's API: PsiClassType.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

import java.util.*;
import java.util.stream.Collectors;

public class PsiClassType extends PsiType {
  private final String myName;
  private final GlobalSearchScope myScope;
  private final PsiClass myTypeParameter;
  private final PsiType[] myParameters;

  public PsiClassType(String name, GlobalSearchScope scope, PsiType... parameters) {
    this(name, scope, null, parameters);
  }

  /** The type of a type parameter when it is given, else of the class named. */
  public PsiClassType(String name, GlobalSearchScope scope, PsiClass typeParameter, PsiType... parameters) {
    myName = name;
    myScope = scope;
    myTypeParameter = typeParameter;
    myParameters = parameters;
  }

  public PsiType[] getParameters() { return myParameters; }

  /**
   * Accepts a class whose qualified or merely simple name matches, taking the first in project
   * order: JDK classes, then each module's source and library classes.
   */
  public PsiClass resolve() {
    if (myTypeParameter != null) return myTypeParameter;
    for (PsiClass psiClass : myScope.getProject().getAllClasses()) {
      if (myScope.contains(psiClass) && (myName.equals(psiClass.getQualifiedName()) || myName.equals(psiClass.getName()))) {
        return psiClass;
      }
    }
    return null;
  }

  public ClassResolveResult resolveGenerics() {
    PsiClass psiClass = resolve();
    Map<PsiClass, PsiType> map = new HashMap<>();
    if (psiClass != null) {
      PsiClass[] typeParameters = psiClass.getTypeParameters();
      for (int i = 0; i < Math.min(typeParameters.length, myParameters.length); i++) {
        map.put(typeParameters[i], myParameters[i]);
      }
    }
    return new ClassResolveResult(psiClass, new PsiSubstitutor(map));
  }

  @Override
  public GlobalSearchScope getResolveScope() { return myScope; }

  @Override
  public String getPresentableText() {
    String arguments = Arrays.stream(myParameters).map(PsiType::getPresentableText).collect(Collectors.joining(", ", "<", ">"));
    return myName.substring(myName.lastIndexOf('.') + 1) + (myParameters.length == 0 ? "" : arguments);
  }

  PsiClassType substitute(PsiSubstitutor substitutor) {
    if (myTypeParameter != null) return this;
    return new PsiClassType(myName, myScope, Arrays.stream(myParameters).map(substitutor::substitute).toArray(PsiType[]::new));
  }

  boolean isTypeParameter(PsiClass typeParameter) {
    return myTypeParameter == typeParameter;
  }

  public static class ClassResolveResult {
    public static final ClassResolveResult EMPTY = new ClassResolveResult(null, PsiSubstitutor.EMPTY);

    private final PsiClass myElement;
    private final PsiSubstitutor mySubstitutor;

    public ClassResolveResult(PsiClass element, PsiSubstitutor substitutor) {
      myElement = element;
      mySubstitutor = substitutor;
    }

    public PsiClass getElement() { return myElement; }
    public PsiSubstitutor getSubstitutor() { return mySubstitutor; }
  }
}
