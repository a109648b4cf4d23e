/*
 * Tests that the Retrofit model applies where the retrofit2 library is present, finds client
 * interfaces and their annotated methods, and supplies the gutter icon. The app module holds the
 * library, an interface hierarchy and a class with a GET method; the plain module holds an
 * annotated interface but not the library.
 */
package com.intellij.microservices.jvm.retrofit

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClass.Kind.*
import icons.JavaUltimateIcons
import org.junit.Assert.*
import org.junit.Test

class RetrofitModelTest {
  private val project = Project("demo")
  private val app = project.addModule("app").apply {
    addLibraryClass("retrofit2.Retrofit", CLASS)
    addLibraryClass("retrofit2.http.GET", INTERFACE)
    addLibraryClass("retrofit2.http.POST", INTERFACE)
    addClass("a.BaseApi", INTERFACE).addMethod("ping", "String", "retrofit2.http.GET")
    addClass("a.UserApi", INTERFACE).addSuper("a.BaseApi").apply {
      addMethod("list", "String", "retrofit2.http.GET")
      addMethod("create", "String", "retrofit2.http.POST")
      addMethod("describe", "String")
    }
    // A class, so it is not expected among the clients despite its GET method.
    addClass("a.UserController", CLASS).addMethod("list", "String", "retrofit2.http.GET")
  }
  // Annotated like a client, but without the Retrofit library.
  private val plain = project.addModule("plain").apply { addClass("a.OtherApi", INTERFACE).addMethod("get", "String", "retrofit2.http.GET") }

  /**
   * Clients are keyed by simple class name for the assertions.
   */
  private fun clients() = RetrofitModel.findClients(app, app.moduleScope).associateBy { (it.psiElement as PsiClass).name }

  @Test
  fun availableOnlyWithTheRetrofitLibraryAndGivesTheGutterIcon() {
    assertTrue(RetrofitModel.isAvailable(project) && RetrofitModel.isAvailable(app))
    // Neither a module without the library nor a project with an empty module counts as available.
    assertFalse(RetrofitModel.isAvailable(plain) || RetrofitModel.isAvailable(Project("empty").apply { addModule("m") }))
    assertSame(JavaUltimateIcons.Web.Gutter.RequestMapping, RetrofitCustomizerForUltimate().lineMarkerIcon)
  }

  @Test
  fun clientsAndTheirEndpoints() {
    // Both annotated interfaces are clients, while UserController is not.
    assertEquals(setOf("BaseApi", "UserApi"), clients().keys)
    assertEquals(emptyList<Any>(), RetrofitModel.findClients(plain, plain.moduleScope))
    // The interface's own annotated methods come first and the inherited ping comes last; describe
    // has no HTTP annotation and is left out.
    assertEquals(listOf("list", "create", "ping"), RetrofitModel.getEndpoints(clients()["UserApi"]!!).map { it.psiElement.name })
  }
}
