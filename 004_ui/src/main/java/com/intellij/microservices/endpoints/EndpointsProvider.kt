/*
 * Extension point for frameworks that list endpoints: EndpointsView keeps providers whose status
 * is not UNAVAILABLE, asks each for a module's endpoint groups and then each group's endpoints,
 * and renders each endpoint to text together with its group.
 */
package com.intellij.microservices.endpoints

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** Groups (G) of a module, such as client classes, and their endpoints (E). */
interface EndpointsProvider<G : Any, E : Any> {
  val presentation: FrameworkPresentation

  val endpointType: EndpointType

  fun getStatus(project: Project): Status

  fun getEndpointGroups(module: Module): Iterable<G>

  fun getEndpoints(group: G): Iterable<E>

  fun getEndpointText(group: G, endpoint: E): String

  enum class Status {
    UNAVAILABLE,
    AVAILABLE,
    HAS_ENDPOINTS
  }

  companion object {
    val EP_NAME = ExtensionPointName<EndpointsProvider<*, *>>("com.intellij.microservices.endpointsProvider")

    val allProviders: List<EndpointsProvider<*, *>>
      get() = EP_NAME.extensionList

    /**
     * Checks for registered extensions without instantiating the list.
     */
    fun hasAnyProviders(): Boolean = EP_NAME.hasAnyExtensions()
  }
}
