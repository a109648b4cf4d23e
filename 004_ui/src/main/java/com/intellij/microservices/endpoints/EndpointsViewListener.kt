package com.intellij.microservices.endpoints

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface EndpointsViewListener {
  fun endpointsChanged(e: ChangeEvent)

  class ChangeEvent(val project: Project, val type: ChangeType)

  /**
   * ITEMS: endpoints changed; FLUSH: cached data is stale; PROVIDERS: the providers changed; VIEW:
   * the view's settings changed.
   */
  enum class ChangeType {
    ITEMS,
    FLUSH,
    PROVIDERS,
    VIEW
  }

  companion object {
    @JvmField
    val TOPIC: Topic<EndpointsViewListener> = Topic(EndpointsViewListener::class.java)
  }
}
