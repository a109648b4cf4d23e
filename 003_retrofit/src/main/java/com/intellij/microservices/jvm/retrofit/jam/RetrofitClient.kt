package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamMemberMeta
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement

class RetrofitClient(val psiElement: PsiElement) {
  companion object {
    // Only interfaces are clients: Retrofit builds its proxies for interfaces alone.
    @JvmField
    val META = JamMemberMeta<PsiClass, RetrofitClient> { if (it.isInterface) RetrofitClient(it) else null }
  }
}
