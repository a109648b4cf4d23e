// The start: does the host IDE's part, loading the parts' plugin.xml files and showing the tool windows.
package com.intellij.microservices.example

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.httpClient.retrofit.minimal.*
import com.intellij.microservices.jvm.config.*
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.application.*
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.*
import com.intellij.psi.PsiClass.Kind.*
import java.awt.*
import javax.swing.*
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Element

/** As the host does: by class name, internal classes too. */
private fun instantiate(name: String): Any = Class.forName(name).getDeclaredConstructor().apply { isAccessible = true }.newInstance()

/**
 * getElementsByTagName walks all descendants in document order, not only direct children, and *
 * matches every element.
 */
private fun Element.children(tag: String) = getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }

/**
 * Reads every META-INF/plugin.xml on the context class path, registering each extension under its
 * namespace and tag, and each group as a DefaultActionGroup holding its actions.
 */
private fun loadPlugins() {
  for (url in Thread.currentThread().contextClassLoader.getResources("META-INF/plugin.xml")) {
    val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
    for (extensions in root.children("extensions")) {
      for (extension in extensions.children("*")) {
        // For instance, namespace com.intellij with tag postStartupActivity gives
        // com.intellij.postStartupActivity, which main later runs.
        val name = extensions.getAttribute("defaultExtensionNs") + "." + extension.tagName
        ExtensionPointName<Any>(name).registerExtension(instantiate(extension.getAttribute("implementation")))
      }
    }
    for (group in root.children("group")) {
      // Each action is registered under its own id and also added to the group registered under
      // the group's id.
      val actionGroup = DefaultActionGroup().also { ActionManager.getInstance().registerAction(group.getAttribute("id"), it) }
      for (action in group.children("action")) {
        val instance = instantiate(action.getAttribute("class")) as AnAction
        ActionManager.getInstance().registerAction(action.getAttribute("id"), instance)
        actionGroup.add(instance)
      }
    }
  }
}

/**
 * One module app: Retrofit annotation and Retrofit library classes, a UserApi interface with a GET
 * and a POST method, and an AppProperties class whose getters printPath walks.
 */
private fun openProject() = Project("demo").apply {
  addModule("app").apply {
    (RetrofitConstants.HTTP_METHOD_ANNOTATIONS + "retrofit2.Retrofit").forEach { addLibraryClass(it, INTERFACE) }
    addClass("demo.UserApi", INTERFACE).apply {
      addMethod("listUsers", "java.util.List<demo.Server>", "retrofit2.http.GET")
      addMethod("createUser", "String", "retrofit2.http.POST")
    }
    addClass("demo.Region", ENUM).apply { addEnumConstant("EAST"); addEnumConstant("WEST") }
    addClass("demo.Server", CLASS).apply { addMethod("getHost", "String"); addMethod("getPort", "int") }
    addClass("demo.AppProperties", CLASS).apply {
      addMethod("getRegions", "java.util.Map<demo.Region, String>")
      addMethod("getServers", "java.util.List<demo.Server>")
    }
  }
}

/**
 * Depth first in child order; the first JList found, or null.
 */
private fun findList(c: Component): JList<*>? = c as? JList<*> ?: (c as Container).components.firstNotNullOfOrNull(::findList)

private fun printPath(project: Project, path: String) {
  val type = JavaPsiFacade.getInstance(project).elementFactory.createTypeFromText("demo.AppProperties", null)
  println("Config key path $path:")
  val references = ConfigKeyPathUtils.createReferences(PsiPlainText(project, path), MetaConfigKey("app", type))
  for (reference in references) {
    // Falls back to the unresolved message, which needs the reference to implement
    // EmptyResolveMessageProvider.
    val resolved = (reference.resolve() as? PsiNamedElement)?.name ?: (reference as EmptyResolveMessageProvider).unresolvedMessagePattern
    println("  ${reference.value}: ${reference.pathType} -> $resolved")
  }
  println("  variants of the last: " + references.last().variants.joinToString { (it as LookupElement).lookupString })
}

fun main() {
  ApplicationManager.setApplication(Application(false, false))
  loadPlugins()
  val project = openProject()
  // Runs each registered startup activity to the end before the UI is built.
  runBlocking { ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList.forEach { it.execute(project) } }
  // A fixed pause, with no condition checked, before the windows are read.
  Thread.sleep(1000)

  SwingUtilities.invokeAndWait {
    val tabs = JTabbedPane()
    val toolWindows = ToolWindowManager.getInstance(project)
    // Sorted so tabs and printed output keep a stable order.
    for (id in toolWindows.toolWindowIds.sorted()) {
      // Shown before its first content is read; every window is expected to have one.
      val toolWindow = toolWindows.getToolWindow(id)!!.apply { show() }
      val component = toolWindow.contentManager.getContent(0)!!.component
      tabs.addTab(toolWindow.stripeTitle, toolWindow.icon, component)
      println("Tool window $id, titled ${toolWindow.stripeTitle}:")
      findList(component)!!.model.let { list -> repeat(list.size) { println("  " + list.getElementAt(it)) } }
    }
    JFrame("Stand-in host").apply {
      // Closing the frame ends the program.
      defaultCloseOperation = JFrame.EXIT_ON_CLOSE
      add(tabs)
      setSize(600, 400)
      isVisible = true
    }
  }
  // single requires exactly one registered customizer and throws otherwise.
  println("Retrofit gutter icon: " + (RetrofitCustomizer.EP_NAME.extensionList.single().lineMarkerIcon as ImageIcon).description)
  printPath(project, "app.regions.west")
  // A list index then prot, which is no getter of Server, so the last reference's variants show
  // what completion offers.
  printPath(project, "app.servers[0].prot")
}
