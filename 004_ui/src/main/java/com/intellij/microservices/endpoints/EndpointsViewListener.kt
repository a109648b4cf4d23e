/*
 * Topic for per-project endpoint change events; EndpointsView reloads after a short delay on any
 * type except PROVIDERS.
 */
package com.intellij.microservices.endpoints

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface EndpointsViewListener {
  fun endpointsChanged(e: ChangeEvent)

  class ChangeEvent(val project: Project, val type: ChangeType)

  enum class ChangeType {
    ITEMS,
    FLUSH,
    PROVIDERS,
    VIEW
  }

  companion object {
    val TOPIC = Topic(EndpointsViewListener::class.java)
  }
}
