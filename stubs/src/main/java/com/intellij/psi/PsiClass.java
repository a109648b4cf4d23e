// Stand-in for the host IDE's API: PsiClass.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

import java.util.*;

public class PsiClass implements PsiNamedElement {
  public enum Kind {CLASS, INTERFACE, ENUM, TYPE_PARAMETER}

  private final Project myProject;
  private final String myQualifiedName;
  private final String myName;
  private final Kind myKind;
  private final List<PsiClass> myTypeParameters = new ArrayList<>();
  private final List<String> mySuperTypes = new ArrayList<>();
  private final List<PsiField> myFields = new ArrayList<>();
  private final List<PsiMethod> myMethods = new ArrayList<>();

  public PsiClass(Project project, String qualifiedName, Kind kind, String... typeParameters) {
    myProject = project;
    myQualifiedName = qualifiedName;
    myName = qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    myKind = kind;
    for (String typeParameter : typeParameters) {
      myTypeParameters.add(new PsiClass(project, typeParameter, Kind.TYPE_PARAMETER));
    }
  }

  @Override
  public Project getProject() { return myProject; }

  @Override
  public String getName() { return myName; }
  public String getQualifiedName() { return myKind == Kind.TYPE_PARAMETER ? null : myQualifiedName; }
  public boolean isInterface() { return myKind == Kind.INTERFACE; }
  public boolean isEnum() { return myKind == Kind.ENUM; }
  public PsiClass[] getTypeParameters() { return myTypeParameters.toArray(new PsiClass[0]); }

  /**
   * Returns only the supers added through addSuper, so a plain class has none, unlike the IDE,
   * which gives java.lang.Object as its implicit super.
   */
  public PsiClassType[] getSuperTypes() {
    PsiElementFactory factory = JavaPsiFacade.getInstance(myProject).getElementFactory();
    return mySuperTypes.stream().map(text -> (PsiClassType)factory.createTypeFromText(text, this)).toArray(PsiClassType[]::new);
  }

  public PsiField[] getFields() { return myFields.toArray(new PsiField[0]); }
  public PsiMethod[] getMethods() { return myMethods.toArray(new PsiMethod[0]); }

  public PsiClass addSuper(String typeText) {
    mySuperTypes.add(typeText);
    return this;
  }

  public PsiEnumConstant addEnumConstant(String name) {
    PsiEnumConstant constant = new PsiEnumConstant(this, name);
    myFields.add(constant);
    return constant;
  }

  public PsiMethod addMethod(String name, String returnTypeText, String... annotations) {
    PsiMethod method = new PsiMethod(this, name, returnTypeText, annotations);
    myMethods.add(method);
    return method;
  }
}
