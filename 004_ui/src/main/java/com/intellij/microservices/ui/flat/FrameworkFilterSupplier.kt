/*
 * Supplies a framework filter field by asking the endpoints view to create one on each call.
 */
package com.intellij.microservices.ui.flat

import com.intellij.ui.filterField.FilterField

internal class FrameworkFilterSupplier(private val endpointsView: EndpointsView) : () -> FilterField {
  override fun invoke(): FilterField = endpointsView.createFrameworkFilter()
}
