/*
 * Checks that EndpointsViewManager, run as a startup activity, creates the Endpoints tool window,
 * shows its stripe button and removes it as a test provider registers, changes status and
 * unregisters, and that listener events come in order. It also covers a saved layout,
 * ShowModulesAction per place and the two application modes that refuse the manager. Each test
 * gets a fresh application and project, torn down afterwards.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.*
import com.intellij.microservices.endpoints.EndpointsProvider.Status
import com.intellij.microservices.endpoints.EndpointsViewListener.ChangeType.*
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.application.*
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.*
import com.intellij.openapi.wm.ex.ToolWindowManagerEx
import javax.swing.SwingUtilities
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test

class EndpointsViewManagerTest {
  /**
   * status is a var so a test can change it and then fire PROVIDERS; each module is one group with
   * a single endpoint.
   */
  private class StatusProvider(var status: Status) : EndpointsProvider<Module, String> {
    override val presentation = FrameworkPresentation("test", "Test", null)
    override val endpointType = EndpointType("test", "Test")
    override fun getStatus(project: Project) = status
    override fun getEndpointGroups(module: Module) = listOf(module)
    override fun getEndpoints(group: Module) = listOf("")
    override fun getEndpointText(group: Module, endpoint: String) = endpoint
  }

  private val project = run {
    ApplicationManager.setApplication(Application(false, false))
    Project("demo").apply { addModule("app") }
  }
  private val settings = EndpointsViewSettings.getInstance(project)
  private val provider = StatusProvider(Status.AVAILABLE)

  @After
  fun tearDown() {
    EndpointsProvider.EP_NAME.unregisterExtension(provider)
    project.dispose()
  }

  /**
   * The empty invokeAndWait lets event-thread work queued during execute run before the caller
   * checks.
   */
  private fun start() = runBlocking { EndpointsViewManager().execute(project) }.also { SwingUtilities.invokeAndWait {} }

  private fun toolWindow() = ToolWindowManager.getInstance(project).getToolWindow("Endpoints")

  private fun waitUntil(condition: () -> Boolean) {
    var met = false
    repeat(250) { if (!met) Thread.sleep(20).also { SwingUtilities.invokeAndWait { met = condition() } } }
    assertTrue(met)
  }

  @Test
  fun toolWindowFollowsTheProviders() {
    val events = mutableListOf<EndpointsViewListener.ChangeType>()
    project.messageBus.connect(settings).subscribe(EndpointsViewListener.TOPIC, object : EndpointsViewListener {
      // The listener and the waitUntil check share the list under one lock.
      override fun endpointsChanged(e: EndpointsViewListener.ChangeEvent) = synchronized(events) { events += e.type }
    })
    start()
    assertNull(toolWindow())
    EndpointsProvider.EP_NAME.registerExtension(provider)
    waitUntil { toolWindow() != null }
    // In the old UI the stripe button waits for a provider with endpoints.
    assertEquals(listOf(ToolWindowAnchor.RIGHT, "Endpoints", false), toolWindow()!!.run { listOf(anchor, stripeTitle, isShowStripeButton) })
    provider.status = Status.HAS_ENDPOINTS
    // Firing PROVIDERS makes the manager take up the new status; HAS_ENDPOINTS then shows the
    // stripe button.
    settings.fireSettingsChanged(project, PROVIDERS)
    waitUntil { toolWindow()!!.isShowStripeButton }

    EndpointsProvider.EP_NAME.unregisterExtension(provider)
    waitUntil { toolWindow() == null }
    EndpointsProvider.EP_NAME.registerExtension(provider)
    // The exact order since subscribing, so any extra or missing event fails the check.
    waitUntil { synchronized(events) { events == listOf(FLUSH, ITEMS, PROVIDERS, ITEMS, FLUSH, FLUSH, ITEMS) } }
    provider.status = Status.UNAVAILABLE
    settings.fireSettingsChanged(project, PROVIDERS)
    // UNAVAILABLE removes the window though the provider stays registered.
    waitUntil { toolWindow() == null }
  }

  @Test
  fun savedLayoutShowModulesAndNoneInUnitTestOrHeadlessMode() {
    (ToolWindowManager.getInstance(project) as ToolWindowManagerEx).layout.setInfo("Endpoints", ToolWindowManagerEx.WindowInfo(true))
    EndpointsProvider.EP_NAME.registerExtension(provider)
    start()
    assertTrue(toolWindow()!!.isShowStripeButton)

    val action = ShowModulesAction()
    // Runs update on a fresh presentation and returns its text and enabled state.
    fun event(place: String) = AnActionEvent(project, place, Presentation()).also(action::update).presentation.run { text to isEnabled }

    // In action search the text gets the window prefix and stays disabled until the window is
    // shown.
    assertEquals("Endpoints: Show Modules" to false, event(ActionPlaces.ACTION_SEARCH))
    assertEquals("Show Modules" to true, event(ActionPlaces.TOOLBAR))
    toolWindow()!!.show()
    assertEquals(true, event(ActionPlaces.ACTION_SEARCH).second)
    action.actionPerformed(AnActionEvent(project, ActionPlaces.TOOLBAR, Presentation()))
    assertFalse(settings.isShowModules)
    for (application in listOf(Application(true, false), Application(false, true))) {
      ApplicationManager.setApplication(application)
      // Both other application modes make the constructor throw ExtensionNotApplicableException.
      assertThrows(ExtensionNotApplicableException::class.java) { EndpointsViewManager() }
    }
  }
}
