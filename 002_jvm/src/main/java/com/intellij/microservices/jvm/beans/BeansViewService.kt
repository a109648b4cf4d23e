/*
 * Caches which registered bean providers apply to the project and runs callbacks when that list
 * changes. update() recomputes the list and, when it differs from the cached one, replaces it and
 * calls each listener.
 */
package com.intellij.microservices.jvm.beans

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class BeansViewService(private val project: Project) {
  private val listeners = CopyOnWriteArrayList<() -> Unit>()

  @Volatile
  var availableProviders: List<BeansProvider<*, *>> = emptyList()
    private set

  fun update() {
    val providers = BeansProvider.allProviders.filter { it.isAvailable(project) }
    // List equality compares in order, so the same providers in a new order still count as a
    // change.
    if (providers == availableProviders) return
    availableProviders = providers
    listeners.forEach { it() }
  }

  fun addChangeListener(listener: () -> Unit) {
    listeners += listener
  }

  companion object {
    fun getInstance(project: Project): BeansViewService = project.getService(BeansViewService::class.java)
  }
}
