/*
 * An action named and iconed after a framework's presentation that brings the project's "Beans"
 * tool window forward; it does nothing when the event has no project or that window is not
 * registered.
 */
package com.intellij.microservices.jvm.beans

import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.wm.ToolWindowManager

internal class ActivateToolWindowByProviderAction(presentation: FrameworkPresentation) : AnAction(presentation.title, presentation.icon) {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    ToolWindowManager.getInstance(project).getToolWindow("Beans")?.activate(null)
  }
}
