/*
 * Turns plain filter text into a query attribute through SearchQueryParserBase, as a reusable
 * function object.
 */
package com.intellij.microservices.ui.flat

import com.intellij.ui.filterField.SearchQueryParserBase

internal object ComposeFilterValue : (String) -> CharSequence {
  override fun invoke(text: String): CharSequence = SearchQueryParserBase.wrapAttribute(text)
}
