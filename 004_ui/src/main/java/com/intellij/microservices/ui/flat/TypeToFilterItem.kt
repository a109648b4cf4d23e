/*
 * Maps an endpoint type to a filter item labeled with its localized message and keyed by its query
 * tag.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointType
import com.intellij.ui.filterField.FilterItem

internal object TypeToFilterItem : (EndpointType) -> FilterItem {
  override fun invoke(type: EndpointType) = FilterItem(type.localizedMessage, type.queryTag)
}
