package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.*
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.microservices.ui.MicroservicesUIIcons
import com.intellij.openapi.application.*
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import java.awt.event.KeyEvent
import javax.swing.ImageIcon
import javax.swing.SwingUtilities
import org.junit.After
import org.junit.Assert.*
import org.junit.Test

/** Lists the methods of a module's classes whose names start with the given prefix. */
internal class TestProvider(tag: String, type: String, private val prefix: String) : EndpointsProvider<PsiClass, PsiMethod> {
  override val presentation = FrameworkPresentation(tag, tag.replaceFirstChar { it.uppercase() }, null)
  override val endpointType = EndpointType(type, type)
  var status = EndpointsProvider.Status.HAS_ENDPOINTS
  override fun getStatus(project: Project) = status
  override fun getEndpointGroups(module: Module) = module.sourceClasses.filter { it.name.startsWith(prefix) }
  override fun getEndpoints(group: PsiClass) = group.methods.asIterable()
  override fun getEndpointText(group: PsiClass, endpoint: PsiMethod) = "${group.name}.${endpoint.name}"
}

internal fun waitUntil(condition: () -> Boolean) {
  val end = System.currentTimeMillis() + 5000
  while (!condition()) {
    check(System.currentTimeMillis() < end) { "timed out" }
    Thread.sleep(20)
    SwingUtilities.invokeAndWait {}
  }
}

class EndpointsViewTest {
  private val project = run {
    ApplicationManager.setApplication(Application(false, false))
    Project("demo").apply {
      addModule("app").addClass("com.example.UserApi", PsiClass.Kind.INTERFACE).apply {
        addMethod("list", "String")
        addMethod("create", "String")
      }
      addModule("admin").addClass("com.example.AdminApi", PsiClass.Kind.INTERFACE).addMethod("purge", "String")
      modules[0].addClass("com.example.EventsListener", PsiClass.Kind.CLASS).addMethod("onUser", "void")
    }
  }
  private val providers = listOf(TestProvider("retrofit", "http-client", "User"), TestProvider("retrofit", "http-client", "Admin"), TestProvider("events", "messaging", "Events"))
  private val view = run {
    providers.forEach(EndpointsProvider.EP_NAME::registerExtension)
    val toolWindow = ToolWindowManager.getInstance(project).registerToolWindow(RegisterToolWindowTask("Endpoints"))
    EndpointsView(project, getEndpointsProjectModel(), toolWindow).apply { setup() }
  }
  private val field = view.searchTextField

  @After
  fun tearDown() {
    providers.forEach(EndpointsProvider.EP_NAME::unregisterExtension)
    project.dispose()
  }

  private fun rows() = (0 until view.list.model.size).map(view.list.model::getElementAt)

  private fun press(keyCode: Int) = SwingUtilities.invokeAndWait {
    field.processKeyEvent(KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED))
  }

  private fun search(text: String) {
    SwingUtilities.invokeAndWait { field.text = text }
    press(KeyEvent.VK_ENTER)
  }

  @Test
  fun listsEndpointsOnceSetUpAndSearchesOnEnter() {
    waitUntil { rows() == listOf("app", "  UserApi.list", "  UserApi.create", "  EventsListener.onUser", "admin", "  AdminApi.purge") }

    search("CREATE")
    assertEquals(listOf("app", "  UserApi.create"), rows())
    assertEquals(listOf("CREATE"), field.history)

    SwingUtilities.invokeAndWait { field.chooseHistoryItem("purge") }
    assertEquals(listOf("admin", "  AdminApi.purge"), rows())

    press(KeyEvent.VK_ESCAPE)
    assertEquals("", field.text)
    assertEquals(6, rows().size)
  }

  @Test
  fun filtersNarrowTheList() {
    search("module:admin")
    assertEquals(listOf("admin", "  AdminApi.purge"), rows())
    search("framework:events")
    assertEquals(listOf("app", "  EventsListener.onUser"), rows())
    search("type:http-client list")
    assertEquals(listOf("app", "  UserApi.list"), rows())
    // Without module grouping, a VIEW change regroups.
    EndpointsViewSettings.getInstance(project).apply { isShowModules = false }.fireSettingsChanged(project, EndpointsViewListener.ChangeType.VIEW)
    waitUntil { rows() == listOf("UserApi.list") }
    providers[1].status = EndpointsProvider.Status.UNAVAILABLE
    search("module:admin")
    assertEquals(emptyList<String>(), rows())
  }

  @Test
  fun popupCompletesAttributesAndValues() {
    val popup = view.searchPopupController
    SwingUtilities.invokeAndWait { field.text = "list fr" }
    waitUntil { popup.isPopupShow }
    press(KeyEvent.VK_ENTER)
    assertEquals("list framework:", field.text)
    assertEquals(listOf("framework:retrofit", "framework:events"), (0 until popup.list.model.size).map(popup.list.model::getElementAt))
    press(KeyEvent.VK_DOWN)
    press(KeyEvent.VK_ENTER)
    assertEquals("list framework:events", field.text)
    assertFalse(popup.isPopupShow)

    // Emptied before the delay is over: no popup.
    SwingUtilities.invokeAndWait { field.text = "ty"; field.text = "" }
    Thread.sleep(400)
    SwingUtilities.invokeAndWait {}
    assertFalse(popup.isPopupShow)

    press(KeyEvent.VK_DOWN)
    assertTrue(popup.isPopupShow)
    press(KeyEvent.VK_ESCAPE)
    assertFalse(popup.isPopupShow)
  }

  @Test
  fun iconsLoadTheNewUiPathsInTheNewUi() {
    System.setProperty("ide.experimental.ui", "true")
    try {
      assertEquals("icons/expui/endpoints.svg", (MicroservicesUIIcons.ToolWindowEndpoints as ImageIcon).description)
      assertEquals("icons/expui/diagramAction.svg", (MicroservicesUIIcons.DiagramAction as ImageIcon).description)
    }
    finally {
      System.clearProperty("ide.experimental.ui")
    }
  }
}
