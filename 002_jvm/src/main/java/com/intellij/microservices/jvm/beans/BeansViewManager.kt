/*
 * At project startup, refreshes the beans view service, then, on the tool window manager's queue,
 * wires listeners so the "Beans" tool window exists only while at least one provider is available.
 * Provider extension changes, module root changes and PROVIDERS events each call the service's
 * update; each service change schedules a window-state refresh and publishes an ITEMS event on the
 * application bus. The window's title and icon come from the sole available provider's
 * presentation, else a bundle default. Per-provider activation actions are registered only while
 * several providers are available. Top-level helpers expose the visible view and the merged
 * stereotypes.
 */
package com.intellij.microservices.jvm.beans

import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.jvm.MicroservicesJvmBundle
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.progress.blockingContext
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowManagerEx
import com.intellij.ui.ExperimentalUI
import icons.JavaUltimateIcons
import java.util.function.Supplier

class BeansViewManager : ProjectActivity {
  /**
   * Throwing ExtensionNotApplicableException in unit-test or headless mode makes the platform skip
   * this startup activity there.
   */
  init {
    val app = ApplicationManager.getApplication()
    if (app.isUnitTestMode || app.isHeadlessEnvironment) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    blockingContext {
      val settings = BeansViewSettings.getInstance(project)
      val viewService = BeansViewService.getInstance(project)
      viewService.update()

      // Listener wiring and the first window update are deferred to the tool window manager's
      // queue rather than run inside the suspended startup call.
      ToolWindowManager.getInstance(project).invokeLater {
        checkAndRegisterToolwindow(project, settings, viewService)
      }
    }
  }

  private fun checkAndRegisterToolwindow(project: Project, settings: BeansViewSettings, viewService: BeansViewService) {
    viewService.addChangeListener {
      // The nonModal state keeps the refresh from running under a modal dialog, and the expiry
      // condition drops it once the settings service is disposed.
      ApplicationManager.getApplication().invokeLater({
                                                        updateToolWindowState(project)
                                                      }, ModalityState.nonModal()) { settings.isDisposed }
      ApplicationManager.getApplication().messageBus.syncPublisher(BeansViewListener.TOPIC)
        .beansChanged(BeansViewListener.ChangeEvent(project, BeansViewListener.ChangeType.ITEMS))
    }
    // The connection is parented to the settings service, so these subscriptions end when that
    // service is disposed; the extension listener below uses the same parent.
    val messageBusConnection = project.messageBus.connect(settings)
    messageBusConnection.subscribe(ModuleRootListener.TOPIC, object : ModuleRootListener {
      override fun rootsChanged(event: ModuleRootEvent) {
        BeansViewService.getInstance(project).update()
      }
    })
    BeansProvider.EP_NAME.addChangeListener(
      {
        // An extension change only refreshes the title and icon of an existing window; FLUSH tells
        // subscribers to drop cached state before the service recomputes providers.
        ToolWindowManager.getInstance(project).getToolWindow("Beans")?.let {
          updateToolWindowPresentation(it)
        }
        ApplicationManager.getApplication().messageBus.syncPublisher(BeansViewListener.TOPIC)
          .beansChanged(BeansViewListener.ChangeEvent(project, BeansViewListener.ChangeType.FLUSH))
        BeansViewService.getInstance(project).update()
      },
      settings
    )
    messageBusConnection.subscribe(BeansViewListener.TOPIC, object : BeansViewListener {
      override fun beansChanged(e: BeansViewListener.ChangeEvent) {
        // Only PROVIDERS events trigger an update, so the ITEMS events this class publishes from
        // the change listener do not start another update.
        if (e.type == BeansViewListener.ChangeType.PROVIDERS) {
          BeansViewService.getInstance(project).update()
        }
      }
    })
    // The listener came after the startup's update, so the window starts here.
    updateToolWindowState(project)
  }

  private fun updateToolWindowState(project: Project) {
    updateActivateActions(project)

    val toolWindowManager = ToolWindowManager.getInstance(project)
    var toolWindow = toolWindowManager.getToolWindow("Beans")
    // With no available providers, an existing window is removed; with any, a missing window is
    // registered and an existing one gets its presentation refreshed.
    if (BeansViewService.getInstance(project).availableProviders.isNotEmpty()) {
      if (toolWindow == null) {
        toolWindow = registerToolWindow(project, toolWindowManager)
      }
      else {
        updateToolWindowPresentation(toolWindow)
      }
      if (!ExperimentalUI.isNewUI()) {
        (toolWindowManager as ToolWindowManagerEx).layout.getInfo("Beans").let {
          if (null == it || !it.isFromPersistentSettings) {
            toolWindow.setShowStripeButton(false) // hide stripe button by default, make the toolwindow disappear from the window toolbar
          }
        }
      }
    }
    else {
      toolWindow?.remove()
    }
  }

  private fun updateActivateActions(project: Project) {
    val allProvider: List<BeansProvider<*, *>> = BeansProvider.allProviders
    val availableProviders: List<BeansProvider<*, *>> = BeansViewService.getInstance(project).availableProviders

    // Example: with one of three providers available, all three actions are unregistered; with two
    // available, those two are registered and the third unregistered.
    if (availableProviders.size == 1) allProvider.forEach {
      unregisterActivateByProviderAction(it)
    }
    else allProvider.forEach {
      if (availableProviders.contains(it)) registerActivateByProviderAction(it)
      else unregisterActivateByProviderAction(it)
    }
  }

  private fun registerToolWindow(project: Project, toolWindowManager: ToolWindowManager): ToolWindow {
    val presentation = project.getAvailablePresentation()
    // A provider title is wrapped in a constant Supplier to match the message pointer used for the
    // default.
    val title = presentation?.title?.let { Supplier { it } } ?: MicroservicesJvmBundle.messagePointer("beans.tool.window.title")
    val icon = presentation?.icon ?: JavaUltimateIcons.Cdi.CdiToolWindow
    return toolWindowManager.registerToolWindow(
      RegisterToolWindowTask(
        id = "Beans",
        anchor = ToolWindowAnchor.RIGHT,
        canWorkInDumbMode = false,
        contentFactory = BeansToolWindowFactory(),
        icon = icon,
        stripeTitle = title,
      ))
  }

  private fun updateToolWindowPresentation(toolWindow: ToolWindow) {
    val project = toolWindow.project
    val presentation = project.getAvailablePresentation()
    // Same fallback as at registration, but the bundle text is resolved to a string here.
    toolWindow.stripeTitle = presentation?.title ?: MicroservicesJvmBundle.message("beans.tool.window.title")
    toolWindow.icon = presentation?.icon ?: JavaUltimateIcons.Cdi.CdiToolWindow
  }

  private fun Project.getAvailablePresentation(): FrameworkPresentation? {
    // singleOrNull gives null for zero or for two or more providers, so a project mixing
    // frameworks gets the generic title and icon.
    return BeansViewService.getInstance(this).availableProviders.singleOrNull()?.presentation
  }

  private class BeansToolWindowFactory : ToolWindowFactory {
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      toolWindow.helpId = "beans.tool.window"

      val view = BeansView(project, toolWindow)
      val contentManager = toolWindow.contentManager
      val content = contentManager.factory.createContent(view.component, null, false).also { it.isCloseable = false }
      contentManager.addContent(content)
      contentManager.setSelectedContent(content, true)
      // The view's setup waits until indexing ends, in line with the window being registered with
      // canWorkInDumbMode false.
      DumbService.getInstance(project).runWhenSmart {
        view.setup()
      }
    }
  }
}

private fun getActivateByProviderActionId(provider: BeansProvider<*, *>): String? {
  val simpleName = provider::class.java.simpleName
  // Classes with an empty simple name, such as anonymous objects, get no action id and so no
  // activation action.
  if (simpleName.isEmpty()) return null
  return "ServiceView.Activate$simpleName"
}

internal fun registerActivateByProviderAction(provider: BeansProvider<*, *>) {
  val actionManager = ActionManager.getInstance()
  val id = getActivateByProviderActionId(provider) ?: return
  val presentation = provider.presentation
  // A provider whose title equals the default window title gets no action of its own.
  if (presentation.title == MicroservicesJvmBundle.message("beans.tool.window.title")) {
    return
  }
  // An existing action under the id is kept, so the same id is never registered twice.
  actionManager.getAction(id) ?: ActivateToolWindowByProviderAction(presentation).also {
    actionManager.registerAction(id, it)
  }
}

internal fun unregisterActivateByProviderAction(provider: BeansProvider<*, *>) {
  val id = getActivateByProviderActionId(provider) ?: return
  val actionManager = ActionManager.getInstance()
  if (actionManager.getAction(id) == null) return
  actionManager.unregisterAction(id)
}

fun getActiveBeansView(project: Project): BeansView? {
  val toolWindow = ToolWindowManager.getInstance(project).getToolWindow("Beans") ?: return null
  if (toolWindow.isAvailable && toolWindow.isVisible) {
    // Content 0 is the one added by the factory; a hidden or unavailable window, or a component
    // that is not a BeansView, yields null.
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
