package com.intellij.microservices.jvm.retrofit

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass.Kind.CLASS
import com.intellij.psi.PsiClass.Kind.INTERFACE
import icons.JavaUltimateIcons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RetrofitModelTest {
  private val project = Project("demo")
  private val app = project.addModule("app").apply {
    addLibraryClass("retrofit2.Retrofit", CLASS)
    addLibraryClass("retrofit2.http.GET", INTERFACE)
    addLibraryClass("retrofit2.http.POST", INTERFACE)
    addClass("com.example.BaseApi", INTERFACE).addMethod("ping", "String", "retrofit2.http.GET")
    addClass("com.example.UserApi", INTERFACE).addSuper("com.example.BaseApi").apply {
      addMethod("list", "String", "retrofit2.http.GET")
      addMethod("create", "String", "retrofit2.http.POST")
      addMethod("describe", "String")
    }
    addClass("com.example.UserController", CLASS).addMethod("list", "String", "retrofit2.http.GET")
  }
  // Annotated like a client, but without the Retrofit library.
  private val plain = project.addModule("plain").apply {
    addClass("com.example.OtherApi", INTERFACE).addMethod("get", "String", "retrofit2.http.GET")
  }

  @Test
  fun availableOnlyWithTheRetrofitLibrary() {
    assertTrue(RetrofitModel.isAvailable(project))
    assertTrue(RetrofitModel.isAvailable(app))
    assertFalse(RetrofitModel.isAvailable(plain))
    assertFalse(RetrofitModel.isAvailable(Project("empty").apply { addModule("m") }))
  }

  @Test
  fun clientsAreTheInterfacesDeclaringAnnotatedMethods() {
    val names = RetrofitModel.findClients(app, app.getModuleScope()).map { (it.psiElement as com.intellij.psi.PsiClass).qualifiedName }
    assertEquals(listOf("com.example.BaseApi", "com.example.UserApi"), names.sorted())
    assertEquals(emptyList<Any>(), RetrofitModel.findClients(plain, plain.getModuleScope()).toList())
  }

  @Test
  fun endpointsAreTheAnnotatedMethodsInheritedOnesIncluded() {
    val client = RetrofitModel.findClients(app, app.getModuleScope()).single { (it.psiElement as com.intellij.psi.PsiClass).name == "UserApi" }
    assertEquals(listOf("list", "create", "ping"), RetrofitModel.getEndpoints(client).map { it.psiElement.name })
  }

  @Test
  fun customizerGivesTheRequestMappingGutterIcon() {
    assertSame(JavaUltimateIcons.Web.Gutter.RequestMapping, RetrofitCustomizerForUltimate().lineMarkerIcon)
  }
}
