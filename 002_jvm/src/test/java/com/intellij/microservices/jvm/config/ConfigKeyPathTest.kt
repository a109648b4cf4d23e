/*
 * Tests key path references over a small model: an enum Region, a Zone with a list of Servers, a
 * generic Holder and an App root with a Region-keyed map, a Holder<Server> and a deprecated
 * String-to-Integer map. refs splits a path into one reference per segment after the root key. The
 * tests check resolution, value types, unresolved messages, completion variants, rename and
 * rebinding, and the type utilities.
 */
package com.intellij.microservices.jvm.config

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider
import com.intellij.codeInsight.lookup.*
import com.intellij.microservices.jvm.config.ConfigKeyPathUtils.*
import com.intellij.openapi.project.Project
import com.intellij.psi.*
import com.intellij.psi.PsiClass.Kind.*
import org.junit.Assert.*
import org.junit.Test

class ConfigKeyPathTest {
  private val project = Project("demo")
  private val module = project.addModule("app").apply {
    addClass("a.Region", ENUM).apply { addEnumConstant("EAST"); addEnumConstant("SOUTHEAST") }
    addClass("a.Zone", CLASS).addMethod("getServers", "java.util.List<a.Server>")
    addClass("a.Server", CLASS).apply { addMethod("getHost", "String"); addMethod("getPort", "int") }
    addClass("a.Holder", CLASS, "T").addMethod("getValue", "T")
  }
  private val app = module.addClass("a.App", CLASS).apply {
    addMethod("getZones", "java.util.Map<a.Region, a.Zone>")
    addMethod("getHolder", "a.Holder<a.Server>")
    // Marked deprecated so that its completion variant comes out struck out.
    addMethod("getMaxLimits", "java.util.Map<String, Integer>").setDeprecated(true)
  }

  private fun type(text: String) = JavaPsiFacade.getInstance(project).elementFactory.createTypeFromText(text, null)

  /**
   * The root key is named "app", so the first reference is the segment after "app.".
   */
  private fun refs(path: String) = createReferences(PsiPlainText(project, path), MetaConfigKey("app", type("a.App")))

  private fun resolved(path: String) = refs(path).map { "${it.pathType} ${(it.resolve() as? PsiNamedElement)?.name}" }

  private fun message(path: String) = (refs(path).last() as EmptyResolveMessageProvider).unresolvedMessagePattern

  @Test
  fun segmentsResolveThroughTheTypes() {
    // "South-East" is expected to resolve to SOUTHEAST, and servers[0] is a single segment whose
    // element type leads on to Server's host.
    assertEquals(listOf("BEAN_PROPERTY zones", "ENUM SOUTHEAST", "BEAN_PROPERTY servers", "BEAN_PROPERTY host"), resolved("app.zones.South-East.servers[0].host"))
    // Holder's T is bound to Server, so value resolves to a Server and port to its getter.
    assertEquals(listOf("BEAN_PROPERTY holder", "BEAN_PROPERTY value", "BEAN_PROPERTY port"), resolved("app.holder.value.port"))
    // The int property's element type is expected to read as Integer.
    assertEquals("Integer", refs("app.holder.value.port")[2].valueElementType!!.presentableText)
    // Both a and b are free-form keys: nextMapKeyPart chains b back to the map, not to a's Integer
    // value.
    assertEquals(listOf("BEAN_PROPERTY maxLimits", "ARBITRARY_ENTRY_KEY null", "ARBITRARY_ENTRY_KEY null"), resolved("app.max-limits.a.b"))
    // max_limits relaxes to the same property as max-limits, and b still gets the map's Integer
    // value type.
    assertEquals("Integer", refs("app.max_limits.a.b")[2].valueType!!.presentableText)
    // An unresolved segment ends the type flow.
    assertEquals(listOf(null, null), refs("app.zones.east.servrs.host").drop(2).map { it.resolve() })
    // Only the first unresolved segment can name a class; the next message has no class because
    // the type is unknown by then.
    assertEquals("Cannot resolve configuration property 'servrs' in class 'a.Zone'", message("app.zones.east.servrs"))
    assertEquals("Cannot resolve configuration property 'host'", message("app.zones.east.servrs.host"))
    // An enum key must match a constant in full: south resolves to neither EAST nor SOUTHEAST.
    assertEquals("Cannot resolve enum constant 'south' in class 'a.Region'", message("app.zones.south"))
  }

  @Test
  fun completionVariants() {
    // Each variant is a TailTypeDecorator around a LookupElementBuilder; the string joins the
    // lookup text, type text, strikeout flag and tail.
    fun variants(path: String) = refs(path).last().variants.map {
      val builder = (it as TailTypeDecorator).delegate as LookupElementBuilder
      "${builder.lookupString} ${builder.typeText} ${builder.isStrikeout}${it.tailType}"
    }
    // Properties that lead to maps or beans get a "." tail, and max-limits comes out hyphenated
    // and struck out as deprecated.
    assertEquals(listOf("zones Map<Region, Zone> false.", "holder Holder<Server> false.", "max-limits Map<String, Integer> true."), variants("app.x"))
    // The typed prefix does not filter the list, since "h" still yields port; plain String and int
    // values get no tail.
    assertEquals(listOf("host String false", "port int false"), variants("app.zones.east.servers[0].h"))
    // Enum constants are offered in lower case, with a dot tail because Zone is a bean.
    assertEquals(listOf("east null false.", "southeast null false."), variants("app.zones.e"))
  }

  @Test
  fun renameRebindAndUtils() {
    // Index 1 is the value segment.
    val ref = refs("app.holder.value")[1]
    // Renaming to a getter name writes the property name, hostName.
    ref.handleElementRename("getHostName")
    ref.bindToElement(app)
    assertEquals("app.holder.hostName", ref.element.text)
    // methods[0] is getZones, which binds as the property zones.
    ref.bindToElement(app.methods[0])
    assertEquals("app.holder.zones", ref.element.text)

    // Utils.
    assertEquals("Server", unwrapIndexed(type("java.util.List<java.util.Set<a.Server>>"))!!.presentableText)
    // An array type loses a single dimension here.
    assertEquals("Server[]", unwrapIndexed(type("a.Server[][]"))!!.presentableText)
    // A raw List reports Object for its parameter.
    assertEquals("Object", getTypeParameter(type("java.util.List"), CommonClassNames.JAVA_UTIL_LIST, 0)!!.presentableText)
    // An index beyond the type's parameters gives null.
    assertNull(getTypeParameter(type("java.util.List<a.Server>"), CommonClassNames.JAVA_UTIL_LIST, 1))
    assertTrue(hasIndexedAccess("servers[0]") && !hasIndexedAccess("servers]"))
  }
}
