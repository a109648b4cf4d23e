/*
 * Extension point through which frameworks contribute beans: a consumer checks each registered
 * provider against a project, walks its groups and then each group's beans, and renders every bean
 * as text.
 */
package com.intellij.microservices.jvm.beans

import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** Groups (G) of beans (B) of one framework. */
interface BeansProvider<G : Any, B : Any> {
  val presentation: FrameworkPresentation

  val stereotypes: List<BeanStereotype>

  fun isAvailable(project: Project): Boolean

  fun getBeanGroups(project: Project): Iterable<G>

  fun getBeans(group: G): Iterable<B>

  fun getBeanText(bean: B): String

  companion object {
    val EP_NAME = ExtensionPointName<BeansProvider<*, *>>("com.intellij.microservices.beansProvider")

    /**
     * Read from the extension point on each access, so providers registered or removed later are
     * seen.
     */
    val allProviders: List<BeansProvider<*, *>>
      get() = EP_NAME.extensionList
  }
}
