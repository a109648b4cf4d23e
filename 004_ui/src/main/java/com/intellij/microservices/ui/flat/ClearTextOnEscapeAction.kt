/*
 * Resets the endpoints search: hides the completion popup, empties the field, clears the list
 * selection and reloads the list right away without waiting for the reload timer.
 */
package com.intellij.microservices.ui.flat

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

internal class ClearTextOnEscapeAction(private val view: EndpointsView, private val field: EndpointsSearchTextField) : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    view.searchPopupController.hidePopup()
    field.text = ""
    view.forgetSelection()
    view.loadInitial()
  }
}
