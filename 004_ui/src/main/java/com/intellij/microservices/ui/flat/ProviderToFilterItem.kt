/*
 * Maps an endpoints provider to a filter item, using the title from its presentation as the label
 * and the query tag from the same presentation.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.ui.filterField.FilterItem

internal object ProviderToFilterItem : (EndpointsProvider<*, *>) -> FilterItem {
  override fun invoke(provider: EndpointsProvider<*, *>) = FilterItem(provider.presentation.title, provider.presentation.queryTag)
}
