/*
 * A Swing panel that lists, as plain text, the beans of the providers BeansViewService currently
 * holds as available. setup() subscribes to bean change events and does the first load; after
 * that, each event for this project whose type is not PROVIDERS refills the list on the event
 * dispatch thread.
 */
package com.intellij.microservices.jvm.beans

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import java.awt.BorderLayout
import javax.swing.*

class BeansView(private val project: Project, private val toolWindow: ToolWindow) : JPanel(BorderLayout()) {
  val component: JComponent
    get() = this

  val list: JList<String> = JList(DefaultListModel())

  init {
    add(JScrollPane(list), BorderLayout.CENTER)
  }

  fun setup() {
    // The connection's parent is the project's BeansViewSettings service, so disposing that
    // service ends the subscription.
    project.messageBus.connect(BeansViewSettings.getInstance(project)).subscribe(BeansViewListener.TOPIC, object : BeansViewListener {
      override fun beansChanged(e: BeansViewListener.ChangeEvent) {
        if (e.project == project && e.type != BeansViewListener.ChangeType.PROVIDERS) SwingUtilities.invokeLater(::load)
      }
    })
    load()
  }

  private fun load() {
    (list.model as DefaultListModel<String>).apply {
      // The model is cleared before refilling, so a reload replaces the rows rather than appending
      // to them.
      clear()
      addAll(BeansViewService.getInstance(project).availableProviders.flatMap { beanTexts(it) })
    }
  }

  private fun <G : Any, B : Any> beanTexts(provider: BeansProvider<G, B>): List<String> =
    provider.getBeanGroups(project).flatMap(provider::getBeans).map(provider::getBeanText)
}
