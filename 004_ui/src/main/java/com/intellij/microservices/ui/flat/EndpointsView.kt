/*
 * Builds the endpoints tool window content: a toolbar and search field above a list of endpoint
 * texts grouped by module. loadInitial splits the search text into free words and attribute:value
 * filters, keeps providers whose framework and type tags pass, and for each passing module lists
 * the texts that contain every word, headed by the module name when the show-modules setting is
 * on. setup subscribes to change events, which reload after a delay, runs a search on each text
 * edit and starts the first load; the filter factories feed the popup's completions.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.filterField.FilterField
import com.intellij.ui.filterField.FilterItem
import java.awt.BorderLayout
import javax.swing.*
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Narrowed by the query: words, framework:, module:, type:. */
class EndpointsView(private val project: Project, private val model: EndpointsProjectModel, private val toolWindow: ToolWindow) {
  val searchTextField = EndpointsSearchTextField(this)
  /**
   * The controller calls these suppliers each time it shows the popup, so every filter reflects
   * the current state.
   */
  val searchPopupController =
    EndpointsSearchPopupController(searchTextField, listOf(FrameworkFilterSupplier(this), ModuleFilterSupplier(this), TypeFilterSupplier(this)))
  val list: JList<String> = JList(DefaultListModel())
  val component: JComponent = JPanel(BorderLayout())
  private val scope = CoroutineScope(EmptyCoroutineContext)
  // Changes come in bursts (FLUSH, then ITEMS), so a requested reload waits for the burst to end.
  private val reloadTimer = Timer(300) { loadInitial() }.apply { isRepeats = false }

  init {
    val top = JPanel(BorderLayout())
    (ActionManager.getInstance().getAction("Endpoints.Toolbar") as? DefaultActionGroup)?.let {
      top.add(ActionToolbar("EndpointsViewToolbar", it, project).component, BorderLayout.WEST)
    }
    top.add(searchTextField, BorderLayout.CENTER)
    component.add(top, BorderLayout.NORTH)
    component.add(JScrollPane(list), BorderLayout.CENTER)
  }

  fun setup() {
    project.messageBus.connect(EndpointsViewSettings.getInstance(project)).subscribe(EndpointsViewListener.TOPIC, object : EndpointsViewListener {
      override fun endpointsChanged(e: EndpointsViewListener.ChangeEvent) {
        // Events for other projects and PROVIDERS events are ignored; every other type restarts
        // the delayed reload.
        if (e.project == project && e.type != EndpointsViewListener.ChangeType.PROVIDERS) requestInitialLoad(immediate = false)
      }
    })
    searchTextField.document.addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = scope.launch { textChangedSearch() }
      override fun removeUpdate(e: DocumentEvent) = scope.launch { textChangedSearch() }
      // Attribute changes leave the text as it is, so no search runs.
      override fun changedUpdate(e: DocumentEvent) = Unit
    })
    scope.launch { startInitialLoad() }
  }

  fun requestInitialLoad(immediate: Boolean) {
    // restart drops a pending reload, so a burst of requests costs one load after 300 ms of quiet.
    if (immediate) SwingUtilities.invokeLater(::loadInitial) else reloadTimer.restart()
  }

  fun loadInitial() {
    val attributes = mutableMapOf<String, MutableList<String>>()
    val words = mutableListOf<String>()
    for (match in QUERY_PART.findAll(searchTextField.text)) {
      val (attribute, value, word) = match.destructured
      // For module:"core app" users, attribute module gets core app and users becomes a word;
      // surrounding quotes are trimmed from both.
      if (attribute.isEmpty()) words += word.trim('"') else attributes.getOrPut(attribute) { mutableListOf() } += value.trim('"')
    }
    // An attribute absent from the query accepts everything; several values for one attribute are
    // alternatives, compared ignoring case.
    fun accepts(attribute: String, value: String) = attributes[attribute]?.any { it.equals(value, ignoreCase = true) } ?: true

    val providers = availableProviders().filter { accepts("framework", it.presentation.queryTag) && accepts("type", it.endpointType.queryTag) }
    val rows = mutableListOf<String>()
    for (module in model.getModules(project).filter { accepts("module", it.name) }) {
      // Each word must appear in the endpoint text, ignoring case.
      val texts = providers.flatMap { endpointTexts(it, module) }.filter { text -> words.all { text.contains(it, ignoreCase = true) } }
      // A module with no matching texts is skipped, header included.
      if (texts.isEmpty()) continue
      if (EndpointsViewSettings.getInstance(project).isShowModules) {
        rows += module.name
        // With modules shown, endpoint rows sit two spaces in under their module's name.
        texts.mapTo(rows) { "  $it" }
      }
      else rows += texts
    }
    (list.model as DefaultListModel<String>).apply {
      clear()
      addAll(rows)
    }
  }

  /**
   * Texts come out group by group, in the provider's order.
   */
  private fun <G : Any, E : Any> endpointTexts(provider: EndpointsProvider<G, E>, module: Module): List<String> =
    provider.getEndpointGroups(module).flatMap { group -> provider.getEndpoints(group).map { provider.getEndpointText(group, it) } }

  /**
   * Both AVAILABLE and HAS_ENDPOINTS count as available.
   */
  private fun availableProviders() = EndpointsProvider.allProviders.filter { it.getStatus(project) != EndpointsProvider.Status.UNAVAILABLE }

  fun forgetSelection() {
    list.clearSelection()
  }

  fun showSearchPopup() {
    searchPopupController.handleShowPopup()
  }

  fun createFrameworkFilter(): FilterField =
    FilterField("framework", availableProviders().distinctBy { it.presentation.queryTag }.map(ProviderToFilterItem))

  fun createModuleFilter(): FilterField = FilterField("module", model.getModules(project).map { FilterItem(it.name, it.name) })

  fun createTypeFilter(): FilterField =
    FilterField("type", availableProviders().map { it.endpointType }.distinctBy { it.queryTag }.map(TypeToFilterItem))

  companion object {
    // First alternative: word characters, a colon, then a quoted or space-free value that may be
    // empty; second: a quoted phrase or any run of non-spaces.
    private val QUERY_PART = Regex("""(\w+):("[^"]*"|\S*)|("[^"]*"|\S+)""")

    fun isViewOnScreen(e: AnActionEvent): Boolean {
      val project = e.project ?: return false
      // False when there is no project, or when the "Endpoints" window is missing or hidden.
      return ToolWindowManager.getInstance(project).getToolWindow("Endpoints")?.isVisible == true
    }
  }
}
