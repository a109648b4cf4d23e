/*
 * Supplies the endpoints view with the project's modules and the full and short titles of the
 * group-by-module option, read from the UI bundle on each access; getEndpointsProjectModel returns
 * the one shared object.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

object EndpointsProjectModel {
  val groupByModuleTitleFull: String
    get() = MicroservicesUiBundle.message("endpoints.group.by.module.full")

  val groupByModuleTitleShort: String
    get() = MicroservicesUiBundle.message("endpoints.group.by.module.short")

  fun getModules(project: Project): List<Module> = project.modules
}

fun getEndpointsProjectModel(): EndpointsProjectModel = EndpointsProjectModel
