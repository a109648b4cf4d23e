/*
 * Treats a method as a Retrofit endpoint when it carries any HTTP method annotation listed in
 * RetrofitConstants; other methods get no JAM element.
 */
package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.httpClient.retrofit.minimal.RetrofitConstants
import com.intellij.jam.JamMemberMeta
import com.intellij.psi.PsiMethod

class RetrofitMethod(val psiElement: PsiMethod) {
  companion object {
    @JvmField
    val METHOD_JAM_KEY = JamMemberMeta<PsiMethod, RetrofitMethod> { method ->
      if (RetrofitConstants.HTTP_METHOD_ANNOTATIONS.any(method::hasAnnotation)) RetrofitMethod(method) else null
    }
  }
}
