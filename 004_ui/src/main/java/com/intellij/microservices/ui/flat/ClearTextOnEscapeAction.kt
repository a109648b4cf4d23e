package com.intellij.microservices.ui.flat

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

/** Escape in the search field: the popup closes, the text is cleared and the whole list loads again. */
internal class ClearTextOnEscapeAction(private val view: EndpointsView, private val field: EndpointsSearchTextField) : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    view.searchPopupController.hidePopup()
    field.text = ""
    view.forgetSelection()
    view.loadInitial()
  }
}
