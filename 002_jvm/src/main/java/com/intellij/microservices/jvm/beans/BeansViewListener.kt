/*
 * Message bus topic for per-project bean change events; the type says what changed, and BeansView
 * skips PROVIDERS events.
 */
package com.intellij.microservices.jvm.beans

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface BeansViewListener {
  fun beansChanged(e: ChangeEvent)

  class ChangeEvent(val project: Project, val type: ChangeType)

  enum class ChangeType {
    ITEMS,
    FLUSH,
    PROVIDERS
  }

  companion object {
    val TOPIC = Topic(BeansViewListener::class.java)
  }
}
