/*
 * Registers and keeps up to date the Endpoints tool window of a project once the project opens,
 * except in unit tests and headless runs. execute checks whether any endpoints provider exists,
 * then on the tool window manager's queue registers the window and subscribes to root changes,
 * provider extension changes and PROVIDERS events, all bound to the settings' lifetime. Each
 * trigger calls checkToolWindowStatus, which computes a ToolWindowState in a non-blocking read
 * action and applies it on the UI thread. Applying it registers or removes the window, sets the
 * stripe button in the old UI, and can publish an ITEMS refresh.
 */
package com.intellij.microservices.ui.flat

import com.intellij.ProjectTopics
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsProvider.Status.AVAILABLE
import com.intellij.microservices.endpoints.EndpointsProvider.Status.HAS_ENDPOINTS
import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.endpoints.EndpointsViewListener.ChangeType.FLUSH
import com.intellij.microservices.endpoints.EndpointsViewListener.ChangeType.ITEMS
import com.intellij.microservices.endpoints.EndpointsViewListener.ChangeType.PROVIDERS
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.microservices.ui.MicroservicesUIIcons
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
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
import com.intellij.ui.content.ContentManager
import com.intellij.util.concurrency.NonUrgentExecutor

class EndpointsViewManager : ProjectActivity {
  init {
    // The tool window is not needed in tests and headless runs
    val app = ApplicationManager.getApplication()
    if (app.isUnitTestMode || app.isHeadlessEnvironment) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    // Only the Boolean result of the provider check is passed into the invokeLater closure, so the
    // registration step does not query providers again.
    blockingContext {
      val settings = EndpointsViewSettings.getInstance(project)
      val hasAnyProviders = EndpointsProvider.hasAnyProviders()

      ToolWindowManager.getInstance(project).invokeLater {
        checkAndRegisterToolwindow(project, settings, hasAnyProviders)
      }
    }
  }

  /**
   * With no providers the window is not registered here, yet the listeners below are still
   * installed, so a later event can register it through updateToolWindowState.
   */
  private fun checkAndRegisterToolwindow(project: Project, settings: EndpointsViewSettings, hasAnyProviders: Boolean) {
    if (hasAnyProviders) {
      // The cast gives access to the layout, which says whether the user's saved layout already
      // controls the stripe button.
      val toolWindowManager = ToolWindowManager.getInstance(project) as ToolWindowManagerEx
      val toolWindow = registerToolWindow(toolWindowManager)

      if (!ExperimentalUI.isNewUI()) {
        val windowInfo = toolWindowManager.getLayout().getInfo("Endpoints")
        // Keep the stripe button hidden until endpoints are found, unless the user layout says otherwise
        if (windowInfo == null || !windowInfo.isFromPersistentSettings) {
          toolWindow.isShowStripeButton = false
          // The first status check runs only in this branch; otherwise the window keeps its
          // initial state until a listener fires.
          checkToolWindowStatus(project, settings)
        }
      }
    }

    // The connection is disposed together with the settings, which ends both subscriptions made on
    // it.
    val messageBusConnection = project.messageBus.connect(settings)
    messageBusConnection.subscribe(ProjectTopics.PROJECT_ROOTS, object : ModuleRootListener {
      override fun rootsChanged(event: ModuleRootEvent) {
        checkToolWindowStatus(project, settings)
      }
    })

    // When provider extensions are added or removed, FLUSH is published at once so views drop old
    // data, then the status is checked later in non-modal state, skipped if the settings are
    // disposed. refreshStructure makes that check publish ITEMS afterwards.
    EndpointsProvider.EP_NAME.addChangeListener({
                                                  ApplicationManager.getApplication().messageBus
                                                    .syncPublisher(EndpointsViewListener.TOPIC)
                                                    .endpointsChanged(EndpointsViewListener.ChangeEvent(project, FLUSH))
                                                  ApplicationManager.getApplication()
                                                    .invokeLater(
                                                      { checkToolWindowStatus(project, settings, refreshStructure = true) },
                                                      ModalityState.nonModal(),
                                                      settings::isDisposed
                                                    )
                                                }, settings)

    messageBusConnection.subscribe(EndpointsViewListener.TOPIC, object : EndpointsViewListener {
      override fun endpointsChanged(e: EndpointsViewListener.ChangeEvent) {
        // Only PROVIDERS events trigger a check; the ITEMS event published by
        // updateToolWindowState is ignored here, so the two do not call each other in a loop.
        if (e.type == PROVIDERS) {
          checkToolWindowStatus(project, settings, refreshStructure = true)
        }
      }
    })
  }

  /**
   * coalesceBy(this, project) merges pending checks for the same manager and project, so a burst
   * of root changes leads to one computation. inSmartMode delays the check until indexing ends.
   * expireWith cancels it once the disposable is disposed. A null state changes nothing.
   */
  private fun checkToolWindowStatus(project: Project, disposable: Disposable, refreshStructure: Boolean = false) {
    ReadAction
      .nonBlocking<ToolWindowState?> { getToolWindowState(project) }
      .finishOnUiThread(ModalityState.nonModal()) { state: ToolWindowState? ->
        if (state != null) {
          updateToolWindowState(project, state, refreshStructure)
        }
      }
      .expireWith(disposable)
      .coalesceBy(this, project)
      .inSmartMode(project)
      .submit(NonUrgentExecutor.getInstance())
  }

  /**
   * Example: state (available true, hasEndpoints false) with no window registers it, then in the
   * old UI hides its stripe button unless a saved layout exists. State (false, false) removes any
   * existing window.
   */
  private fun updateToolWindowState(project: Project, state: ToolWindowState, refreshData: Boolean) {
    val toolWindowManager = ToolWindowManager.getInstance(project)
    val toolWindow = toolWindowManager.getToolWindow("Endpoints")

    if (state.available) {
      val window = toolWindow ?: registerToolWindow(toolWindowManager)
      if (!ExperimentalUI.isNewUI()) {
        val windowInfo = (toolWindowManager as ToolWindowManagerEx).getLayout().getInfo("Endpoints")
        if (windowInfo == null || !windowInfo.isFromPersistentSettings) {
          window.isShowStripeButton = state.hasEndpoints
        }
      }
      if (refreshData) {
        ApplicationManager.getApplication().messageBus.syncPublisher(EndpointsViewListener.TOPIC)
          .endpointsChanged(EndpointsViewListener.ChangeEvent(project, ITEMS))
      }
    }
    else {
      // Without any available provider the window is dropped. It is registered again once one appears.
      toolWindow?.remove()
    }
  }

  /**
   * The id "Endpoints" must match the one used for layout lookups and getToolWindow; the window
   * cannot be used while indexing.
   */
  private fun registerToolWindow(toolWindowManager: ToolWindowManager): ToolWindow {
    return toolWindowManager.registerToolWindow(RegisterToolWindowTask(
      id = "Endpoints",
      anchor = ToolWindowAnchor.RIGHT,
      canWorkInDumbMode = false,
      contentFactory = EndpointsToolWindowFactory(),
      icon = MicroservicesUIIcons.ToolWindowEndpoints,
      stripeTitle = MicroservicesUiBundle.messagePointer("endpoints.tool.window.title")
    ))
  }

  /**
   * Providers are queried in title order, and the loop stops at the first HAS_ENDPOINTS. Example:
   * A AVAILABLE then B HAS_ENDPOINTS gives (true, true); all providers in other states give
   * (false, false). Returns null once the project is disposed.
   */
  private fun getToolWindowState(project: Project): ToolWindowState? {
    if (project.isDisposed) return null

    val availableProviders = mutableListOf<EndpointsProvider<*, *>>()
    for (provider in EndpointsProvider.allProviders.sortedBy { it.presentation.title }) {
      val providerState = provider.getStatus(project)
      if (providerState == HAS_ENDPOINTS) return ToolWindowState(true, true)
      if (providerState == AVAILABLE) availableProviders += provider
    }
    // No provider has endpoints here. The window stays available while any provider is available,
    // but with hasEndpoints false its stripe button is hidden.
    return ToolWindowState(availableProviders.isNotEmpty(), false)
  }

  /**
   * Fills the window with one non-closeable tab that holds an EndpointsView and selects it.
   */
  private class EndpointsToolWindowFactory : ToolWindowFactory {
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      toolWindow.helpId = "endpoints.tool.window"

      val endpointsView = EndpointsView(project, getEndpointsProjectModel(), toolWindow)
      val contentManager: ContentManager = toolWindow.contentManager

      val content = contentManager.factory.createContent(endpointsView.component, null, false)
      content.isCloseable = false
      contentManager.addContent(content)
      contentManager.setSelectedContent(content, true)
      // setup waits for smart mode, because the window content can be created while indexes are
      // still being built.
      DumbService.getInstance(project).runWhenSmart { endpointsView.setup() }
    }
  }
}
