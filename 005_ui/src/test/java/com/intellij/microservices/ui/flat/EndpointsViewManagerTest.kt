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
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test

class EndpointsViewManagerTest {
  private class StatusProvider(var status: Status) : EndpointsProvider<Module, String> {
    override val presentation = FrameworkPresentation("test", "Test", null)
    override val endpointType = EndpointType("test", "Test")
    override fun getStatus(project: Project) = status
    override fun getEndpointGroups(module: Module) = listOf(module)
    override fun getEndpoints(group: Module) = listOf("/" + group.name)
    override fun getEndpointText(group: Module, endpoint: String) = endpoint
  }

  private val project = run {
    ApplicationManager.setApplication(Application(false, false))
    Project("demo").apply { addModule("app") }
  }
  private val settings = EndpointsViewSettings.getInstance(project)
  private val provider = StatusProvider(Status.AVAILABLE)
  private val events = CopyOnWriteArrayList<EndpointsViewListener.ChangeType>()

  init {
    project.messageBus.connect(settings).subscribe(EndpointsViewListener.TOPIC, object : EndpointsViewListener {
      override fun endpointsChanged(e: EndpointsViewListener.ChangeEvent) {
        events += e.type
      }
    })
  }

  @After
  fun tearDown() {
    EndpointsProvider.EP_NAME.unregisterExtension(provider)
    project.dispose()
  }

  private fun start() {
    runBlocking { EndpointsViewManager().execute(project) }
    SwingUtilities.invokeAndWait {}
  }

  private fun toolWindow() = ToolWindowManager.getInstance(project).getToolWindow("Endpoints")

  private fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
      check(System.currentTimeMillis() < end) { "timed out" }
      Thread.sleep(20)
      SwingUtilities.invokeAndWait {}
    }
  }

  @Test
  fun toolWindowFollowsTheProviders() {
    start()
    assertNull(toolWindow())

    EndpointsProvider.EP_NAME.registerExtension(provider)
    waitUntil { toolWindow() != null }
    assertEquals(ToolWindowAnchor.RIGHT, toolWindow()!!.anchor)
    assertEquals("Endpoints", toolWindow()!!.stripeTitle)
    // In the old UI the stripe button waits for a provider with endpoints.
    assertFalse(toolWindow()!!.isShowStripeButton)
    provider.status = Status.HAS_ENDPOINTS
    settings.fireSettingsChanged(project, PROVIDERS)
    waitUntil { toolWindow()!!.isShowStripeButton }

    EndpointsProvider.EP_NAME.unregisterExtension(provider)
    waitUntil { toolWindow() == null }
    EndpointsProvider.EP_NAME.registerExtension(provider)
    waitUntil { toolWindow() != null && events.size == 7 }
    // Each recheck after PROVIDERS or an extension change publishes ITEMS, unless the window went.
    assertEquals(listOf(FLUSH, ITEMS, PROVIDERS, ITEMS, FLUSH, FLUSH, ITEMS), events)
  }

  @Test
  fun savedLayoutKeepsTheStripeButton() {
    (ToolWindowManager.getInstance(project) as ToolWindowManagerEx).layout.setInfo("Endpoints", ToolWindowManagerEx.WindowInfo(true))
    EndpointsProvider.EP_NAME.registerExtension(provider)
    start()
    assertTrue(toolWindow()!!.isShowStripeButton)
  }

  @Test
  fun notCreatedInUnitTestOrHeadlessMode() {
    for (application in listOf(Application(true, false), Application(false, true))) {
      ApplicationManager.setApplication(application)
      assertThrows(ExtensionNotApplicableException::class.java) { EndpointsViewManager() }
    }
  }

  @Test
  fun showModulesTogglesAndNamesItselfByPlace() {
    EndpointsProvider.EP_NAME.registerExtension(provider)
    start()
    val action = ShowModulesAction()
    fun event(place: String) = AnActionEvent(project, place, Presentation()).also(action::update).presentation

    assertEquals("Endpoints: Show Modules", event(ActionPlaces.ACTION_SEARCH).text)
    assertEquals("Show Modules", event(ActionPlaces.TOOLBAR).text)
    assertFalse(event(ActionPlaces.ACTION_SEARCH).isEnabled)
    assertTrue(event(ActionPlaces.TOOLBAR).isEnabled)
    toolWindow()!!.show()
    assertTrue(event(ActionPlaces.ACTION_SEARCH).isEnabled)

    action.actionPerformed(AnActionEvent(project, ActionPlaces.TOOLBAR, Presentation()))
    assertFalse(settings.isShowModules)
    assertEquals(VIEW, events.last())
  }
}
