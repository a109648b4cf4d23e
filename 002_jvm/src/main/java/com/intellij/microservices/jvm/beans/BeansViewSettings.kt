/*
 * Project service whose disposal sets a flag; BeansView makes it the parent of its message bus
 * connection.
 */
package com.intellij.microservices.jvm.beans

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project

class BeansViewSettings : Disposable {
  var isDisposed = false
    private set

  override fun dispose() {
    isDisposed = true
  }

  companion object {
    fun getInstance(project: Project): BeansViewSettings = project.getService(BeansViewSettings::class.java)
  }
}
