package com.intellij.microservices.jvm.beans

import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** Brings the beans of one framework: groups of beans (G) in a project, and the beans (B) of each. */
interface BeansProvider<G : Any, B : Any> {
  val presentation: FrameworkPresentation

  val stereotypes: List<BeanStereotype>

  fun isAvailable(project: Project): Boolean

  fun getBeanGroups(project: Project): Iterable<G>

  fun getBeans(group: G): Iterable<B>

  fun getBeanText(bean: B): String

  companion object {
    val EP_NAME: ExtensionPointName<BeansProvider<*, *>> = ExtensionPointName("com.intellij.microservices.beansProvider")

    val allProviders: List<BeansProvider<*, *>>
      get() = EP_NAME.extensionList
  }
}
