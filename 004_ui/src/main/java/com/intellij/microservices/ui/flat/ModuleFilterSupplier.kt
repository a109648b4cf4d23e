/*
 * Supplies a module filter field by asking the endpoints view to create one on each call.
 */
package com.intellij.microservices.ui.flat

import com.intellij.ui.filterField.FilterField

internal class ModuleFilterSupplier(private val endpointsView: EndpointsView) : () -> FilterField {
  override fun invoke(): FilterField = endpointsView.createModuleFilter()
}
