/*
 * Drives the endpoints view through its search field: field initializers give each test a fresh
 * application, two-module project, two registered test providers and set-up view, and tearDown
 * unregisters the providers and disposes the project. Input runs on the event thread, and list
 * loads that finish later are awaited with waitUntil.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.*
import com.intellij.microservices.ui.*
import com.intellij.openapi.application.*
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.*
import com.intellij.psi.PsiClass
import java.awt.event.KeyEvent
import javax.swing.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test

class EndpointsViewTest {
  /** The methods of a module's classes whose names start with the tag. */
  private class TestProvider(tag: String, type: String) : EndpointsProvider<PsiClass, String> {
    /**
     * Both the id and the name are the tag, so queryTag, matched in getEndpointGroups and by
     * framework: queries, is the tag.
     */
    override val presentation = FrameworkPresentation(tag, tag, null)
    override val endpointType = EndpointType(type, type)
    override fun getStatus(project: Project) = EndpointsProvider.Status.HAS_ENDPOINTS
    override fun getEndpointGroups(module: Module) = module.sourceClasses.filter { it.name.startsWith(presentation.queryTag) }
    override fun getEndpoints(group: PsiClass) = group.methods.map { it.name }
    override fun getEndpointText(group: PsiClass, endpoint: String) = endpoint
  }

  /**
   * app holds class a.http with list and create, and admin holds a.mq with purge, which gives the
   * five starting rows the first test expects.
   */
  private val project = run {
    ApplicationManager.setApplication(Application(false, false))
    Project("demo").apply {
      addModule("app").addClass("a.http", PsiClass.Kind.CLASS).apply { addMethod("list", "int"); addMethod("create", "int") }
      addModule("admin").addClass("a.mq", PsiClass.Kind.CLASS).addMethod("purge", "int")
    }
  }
  private val providers = listOf(TestProvider("http", "client"), TestProvider("mq", "queue"))
  private val view = run {
    providers.forEach(EndpointsProvider.EP_NAME::registerExtension)
    val toolWindow = ToolWindowManager.getInstance(project).registerToolWindow(RegisterToolWindowTask("Endpoints"))
    EndpointsView(project, getEndpointsProjectModel(), toolWindow).apply { setup() }
  }
  private val field = view.searchTextField
  private val popup = view.searchPopupController

  @After
  fun tearDown() {
    providers.forEach(EndpointsProvider.EP_NAME::unregisterExtension)
    project.dispose()
  }

  private fun rows(list: JList<String> = view.list) = (0 until list.model.size).map(list.model::getElementAt)

  /**
   * Sets the text and sends each key as KEY_PRESSED in one invokeAndWait, so all of it has run on
   * the event thread when type returns.
   */
  private fun type(text: String, vararg keys: Int) = SwingUtilities.invokeAndWait {
    field.text = text
    keys.forEach { field.processKeyEvent(KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, it, '?')) }
  }

  private fun waitUntil(condition: () -> Boolean) {
    var met = false
    // Up to 250 checks 20 ms apart, about five seconds; once met, the remaining rounds do nothing,
    // and a condition never met fails the test.
    repeat(250) { if (!met) Thread.sleep(20).also { SwingUtilities.invokeAndWait { met = condition() } } }
    assertTrue(met)
  }

  @Test
  fun listsSearchesAndFilters() {
    waitUntil { rows() == listOf("app", "  list", "  create", "admin", "  purge") }
    type("CREATE", KeyEvent.VK_ENTER)
    // The match ignores case, and Enter records CREATE in the field's history.
    assertEquals(listOf("app", "  create", "CREATE"), rows() + field.history)
    SwingUtilities.invokeAndWait { field.chooseHistoryItem("purge") }
    assertEquals(listOf("admin", "  purge"), rows())
    // Escape clears the filter, so all five rows return.
    type("purge", KeyEvent.VK_ESCAPE)
    assertEquals(5, rows().size)

    // Each attribute narrows the list to one module row and one endpoint row.
    for ((query, expected) in listOf("framework:mq" to "purge", "module:app list" to "list", "type:client create" to "create")) {
      type(query, KeyEvent.VK_ENTER)
      assertEquals(expected, rows().last().trim())
      assertEquals(2, rows().size)
    }
    EndpointsViewSettings.getInstance(project).apply { isShowModules = false }.fireSettingsChanged(project, EndpointsViewListener.ChangeType.VIEW)
    // With modules hidden, the endpoint row loses its indent and stands alone.
    waitUntil { rows() == listOf("create") }
  }

  @Test
  fun popupCompletesAttributesThenValuesAndIconsLoad() {
    type("list ty")
    waitUntil { popup.isPopupShow }
    type(field.text, KeyEvent.VK_ENTER)
    assertEquals(listOf("type:client", "type:queue"), rows(popup.list))
    // Down, Up, Down lands on type:queue; Enter puts it in place of ty and closes the popup.
    type(field.text, KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER)
    assertEquals("list type:queue" to false, field.text to popup.isPopupShow)

    // Emptied before the delay is over: no popup.
    type("fr")
    type("")
    // Waits past the popup delay; the empty invokeAndWait lets queued event-thread work run before
    // the check.
    Thread.sleep(400)
    SwingUtilities.invokeAndWait {}
    assertFalse(popup.isPopupShow)

    // Icons load their new UI paths in the new UI.
    System.setProperty("ide.experimental.ui", "true")
    assertEquals("icons/expui/endpoints.svg", (MicroservicesUIIcons.ToolWindowEndpoints as ImageIcon).description)
    // Cleared so later tests run with the old UI.
    System.clearProperty("ide.experimental.ui")
  }
}
