/*
 * Two example providers: beans are each module's non-interface source classes, and Retrofit
 * endpoints come from RetrofitModel's clients in each module's scope.
 */
package com.intellij.microservices.example

import com.intellij.httpClient.retrofit.minimal.RetrofitConstants
import com.intellij.microservices.endpoints.*
import com.intellij.microservices.jvm.beans.*
import com.intellij.microservices.jvm.retrofit.RetrofitModel
import com.intellij.microservices.jvm.retrofit.jam.*
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

/** Stand for framework plug-ins. */
class ExampleBeansProvider : BeansProvider<Module, PsiClass> {
  override val presentation = FrameworkPresentation("example", "Example Beans", null)
  override val stereotypes = listOf(BeanStereotype("component"))
  /**
   * Each module is one bean group, so any module makes the provider available.
   */
  override fun isAvailable(project: Project) = project.modules.isNotEmpty()
  override fun getBeanGroups(project: Project) = project.modules
  override fun getBeans(group: Module) = group.sourceClasses.filter { !it.isInterface }
  override fun getBeanText(bean: PsiClass): String = bean.qualifiedName
}

class RetrofitEndpointsProvider : EndpointsProvider<RetrofitClient, RetrofitMethod> {
  override val presentation = FrameworkPresentation("retrofit", "Retrofit", null)
  override val endpointType = EndpointType("http-client", "HTTP Client")
  override fun getStatus(project: Project) =
    if (RetrofitModel.isAvailable(project)) EndpointsProvider.Status.HAS_ENDPOINTS else EndpointsProvider.Status.UNAVAILABLE
  override fun getEndpointGroups(module: Module) = RetrofitModel.findClients(module, module.moduleScope)
  override fun getEndpoints(group: RetrofitClient) = RetrofitModel.getEndpoints(group)
  override fun getEndpointText(group: RetrofitClient, endpoint: RetrofitMethod) =
    RetrofitConstants.HTTP_METHOD_ANNOTATIONS.first(endpoint.psiElement::hasAnnotation).substringAfterLast('.') + " " + endpoint.psiElement
}
