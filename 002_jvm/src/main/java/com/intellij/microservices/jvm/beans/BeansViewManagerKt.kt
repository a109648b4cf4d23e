@file:JvmName("BeansViewManagerKt")

package com.intellij.microservices.jvm.beans

import com.intellij.microservices.jvm.MicroservicesJvmBundle
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

private fun getActivateByProviderActionId(provider: BeansProvider<*, *>): String? {
  val providerClazz = provider::class.java
  val simpleName = providerClazz.simpleName
  // Anonymous classes have an empty simple name, so they get no action.
  if (simpleName.isEmpty()) return null
  // A provider class FooProvider gives "ServiceView.ActivateFooProvider".
  return "ServiceView.Activate$simpleName"
}

internal fun registerActivateByProviderAction(provider: BeansProvider<*, *>) {
  val actionManager = ActionManager.getInstance()
  val id = getActivateByProviderActionId(provider) ?: return
  val presentation = provider.presentation
  // A provider titled like the generic window gets no separate action.
  if (presentation.title == MicroservicesJvmBundle.message("beans.tool.window.title")) {
    return
  }
  // An already registered id is reused, so repeated calls register once.
  val action = actionManager.getAction(id) ?: ActivateToolWindowByProviderAction(presentation).also {
    actionManager.registerAction(id, it)
  }
}

internal fun unregisterActivateByProviderAction(provider: BeansProvider<*, *>) {
  val id = getActivateByProviderActionId(provider) ?: return
  val actionManager = ActionManager.getInstance()
  // Unregistering an unknown id is skipped.
  if (actionManager.getAction(id) == null) return
  actionManager.unregisterAction(id)
}

fun getActiveBeansView(project: Project): BeansView? {
  val toolWindow = ToolWindowManager.getInstance(project).getToolWindow("Beans") ?: return null
  // Null unless the window is both available and visible.
  if (toolWindow.isAvailable && toolWindow.isVisible) {
    return toolWindow.contentManager.getContent(0)?.component as? BeansView
  }
  return null
}

fun getAvailableBeanStereotypes(project: Project): Sequence<BeanStereotype> {
  return BeansViewService.getInstance(project).availableProviders
           .flatMap { it.stereotypes }
           .distinctBy { it.queryTag }
           .asSequence()
}
