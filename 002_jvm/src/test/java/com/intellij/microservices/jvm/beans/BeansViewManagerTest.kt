/*
 * Checks that BeansViewManager keeps the "Beans" tool window and per-provider activation actions
 * in step with which bean providers are available. Availability comes from the file-level
 * availableTitles set, which AlphaProvider checks by title. The test changes that set around a
 * roots change, extension registration and a PROVIDERS event, and drains the event queue after
 * each before asserting. It ends by checking that the manager cannot be created in unit-test or
 * headless applications.
 */
package com.intellij.microservices.jvm.beans

import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.*
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.*
import com.intellij.psi.PsiClass
import javax.swing.SwingUtilities
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test

/**
 * Shared by every provider instance; tearDown clears it so availability does not carry into the
 * next test.
 */
private val availableTitles = mutableSetOf<String>()

open class AlphaProvider(title: String = "Alpha") : BeansProvider<PsiClass, PsiClass> {
  override val presentation = FrameworkPresentation(title, title, null)
  override val stereotypes = listOf(BeanStereotype("component"), BeanStereotype(title))
  override fun isAvailable(project: Project) = presentation.title in availableTitles
  // Each source class of the first module forms a group that holds just itself, shown by its
  // simple name.
  override fun getBeanGroups(project: Project) = project.modules[0].sourceClasses
  override fun getBeans(group: PsiClass) = listOf(group)
  override fun getBeanText(bean: PsiClass) = bean.name
}

class BetaProvider : AlphaProvider("Beta")

class BeansViewManagerTest {
  private val project = run {
    // Neither the unit-test nor the headless flag is set, unlike the two applications at the end,
    // so the manager may be created.
    ApplicationManager.setApplication(Application(false, false))
    Project("demo").apply { addModule("app").addClass("a.Config", PsiClass.Kind.CLASS) }
  }
  /**
   * A named subclass, an anonymous subclass and a provider titled like the tool window, to check
   * which providers get actions.
   */
  private val providers = listOf(AlphaProvider(), BetaProvider(), object : AlphaProvider("Gamma") {}, AlphaProvider("Beans"))
  private val actions = ActionManager.getInstance()

  @After
  fun tearDown() {
    providers.forEach(BeansProvider.EP_NAME::unregisterExtension)
    availableTitles.clear()
    project.dispose()
  }

  private fun toolWindow() = ToolWindowManager.getInstance(project).getToolWindow("Beans")

  @Test
  fun toolWindowAndActionsFollowTheAvailableProviders() {
    BeansProvider.EP_NAME.registerExtension(providers[0])
    runBlocking { BeansViewManager().execute(project) }
    // An empty invokeAndWait returns once the work the manager posted to the event thread has run.
    SwingUtilities.invokeAndWait {}
    // Nothing is available yet, so no tool window is registered.
    assertNull(toolWindow())

    // A roots change updates.
    availableTitles += "Alpha"
    // Adding a library class is the roots change that makes the manager check availability again.
    project.modules[0].addLibraryClass("lib.Lib", PsiClass.Kind.CLASS)
    SwingUtilities.invokeAndWait {}
    // With a single provider, the window carries that provider's title, is docked on the right and
    // has no stripe button.
    assertEquals(listOf("Alpha", ToolWindowAnchor.RIGHT, false), toolWindow()!!.run { listOf(stripeTitle, anchor, isShowStripeButton) })
    // The elvis pair fails if either the action or an active view exists, before the window has
    // been shown.
    assertNull(actions.getAction("ServiceView.ActivateAlphaProvider") ?: getActiveBeansView(project))
    toolWindow()!!.show()
    // Showing the window creates the view, whose first row is the one source class.
    assertEquals("Config", getActiveBeansView(project)!!.list.model.getElementAt(0))

    // An extension change: titled generically, an action each but the anonymous and "Beans" ones.
    availableTitles += listOf("Beta", "Gamma", "Beans")
    providers.drop(1).forEach(BeansProvider.EP_NAME::registerExtension)
    SwingUtilities.invokeAndWait {}
    assertEquals("Beans", toolWindow()!!.stripeTitle)
    // The anonymous provider and the one titled "Beans" get no action, and the bare id checked
    // next shows that no nameless action is registered either.
    assertTrue(listOf("Alpha", "Beta").all { actions.getAction("ServiceView.Activate${it}Provider") != null })
    assertNull(actions.getAction("ServiceView.Activate"))
    // Stereotypes are merged across the available providers in registration order, with the
    // repeated "component" kept once.
    assertEquals(listOf("component", "Alpha", "Beta", "Gamma", "Beans"), getAvailableBeanStereotypes(project).map { it.queryTag }.toList())

    availableTitles.clear()
    // Availability is cleared first, so this PROVIDERS event leaves the manager with no providers
    // and it removes the window and the actions.
    ApplicationManager.getApplication().messageBus.syncPublisher(BeansViewListener.TOPIC)
      .beansChanged(BeansViewListener.ChangeEvent(project, BeansViewListener.ChangeType.PROVIDERS))
    SwingUtilities.invokeAndWait {}
    assertNull(toolWindow() ?: actions.getAction("ServiceView.ActivateAlphaProvider"))

    // Not created in unit-test or headless mode.
    for (application in listOf(Application(true, false), Application(false, true))) {
      ApplicationManager.setApplication(application)
      assertThrows(ExtensionNotApplicableException::class.java) { BeansViewManager() }
    }
  }
}
