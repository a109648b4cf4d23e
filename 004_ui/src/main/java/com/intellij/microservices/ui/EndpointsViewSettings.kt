/*
 * Project service holding the show-modules option and a disposed flag; EndpointsView makes it the
 * parent of its message bus connection. fireSettingsChanged publishes on the application bus
 * through a synchronous publisher, so subscribers run before it returns.
 */
package com.intellij.microservices.ui

import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

class EndpointsViewSettings : Disposable {
  var isDisposed = false
    private set

  var isShowModules = true

  fun fireSettingsChanged(project: Project, type: EndpointsViewListener.ChangeType) {
    ApplicationManager.getApplication().messageBus.syncPublisher(EndpointsViewListener.TOPIC)
      .endpointsChanged(EndpointsViewListener.ChangeEvent(project, type))
  }

  override fun dispose() {
    isDisposed = true
  }

  companion object {
    fun getInstance(project: Project): EndpointsViewSettings = project.getService(EndpointsViewSettings::class.java)
  }
}
