/*
 * Detects the Retrofit library on a classpath and finds Retrofit client interfaces through JAM.
 * findClients searches for methods carrying each HTTP method annotation, keeps their containing
 * interfaces and wraps them as RetrofitClient elements. getEndpoints then lists the RetrofitMethod
 * members of one such client.
 */
package com.intellij.microservices.jvm.retrofit

import com.intellij.httpClient.retrofit.minimal.RetrofitConstants
import com.intellij.jam.JamService
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.microservices.jvm.retrofit.jam.RetrofitClient
import com.intellij.microservices.jvm.retrofit.jam.RetrofitMethod
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch

import kotlin.jvm.JvmStatic

object RetrofitModel {
  @JvmStatic
  fun isAvailable(project: Project): Boolean {
    return JavaLibraryUtil.hasLibraryClass(project, "retrofit2.Retrofit")
  }

  @JvmStatic
  fun isAvailable(module: Module): Boolean {
    return JavaLibraryUtil.hasLibraryClass(module, "retrofit2.Retrofit")
  }

  @JvmStatic
  fun getEndpoints(group: RetrofitClient): List<RetrofitMethod> {
    // The client's element is cast to PsiClass, so a client backed by any other element type
    // throws here.
    return JamService.getJamService(group.psiElement.project).getAnnotatedMembersList(
      group.psiElement as PsiClass,
      RetrofitMethod.METHOD_JAM_KEY,
      JamService.CHECK_METHOD or JamService.CHECK_DEEP)
  }

  @JvmStatic
  fun findClients(module: Module, scope: GlobalSearchScope): Collection<RetrofitClient> {
    val project = module.project
    val javaPsiFacade = JavaPsiFacade.getInstance(project)
    // Annotation classes are resolved in the module's dependencies and libraries without test
    // scope, while the caller's scope only bounds where annotated methods are searched.
    val retrofitSearchScope = module.getModuleWithDependenciesAndLibrariesScope(false)

    // collect only interfaces that declare methods annotated with Retrofit HTTP annotations
    val hosts = mutableSetOf<PsiClass>()
    for (qualifiedName in RetrofitConstants.HTTP_METHOD_ANNOTATIONS) {
      for (annotationClass in javaPsiFacade.findClasses(qualifiedName, retrofitSearchScope)) {
        for (psiMethod in AnnotatedElementsSearch.searchPsiMethods(annotationClass, scope).asIterable()) {
          psiMethod.containingClass?.let { interfaceClass ->
            if (interfaceClass.isInterface) {
              // The set adds an interface once even when its methods use several HTTP annotations.
              hosts.add(interfaceClass)
            }
          }
        }
      }
    }
    // mapNotNull drops interfaces for which JAM yields no RetrofitClient.
    return hosts.mapNotNull { RetrofitClient.META.getJamElement(it) }
  }
}
