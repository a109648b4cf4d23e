/*
 * A filter field for the endpoints view that keeps a ten-entry search history. It sends Enter and
 * the arrow keys to the view's search popup controller first. When the popup does not take Enter,
 * the field hides the popup, drops the current selection, saves the text to history and reloads
 * the endpoint list. Picking a history item or clearing the field also reloads the list.
 */
package com.intellij.microservices.ui.flat

import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.ui.filterField.FilterSearchTextField
import java.awt.event.KeyEvent

class EndpointsSearchTextField(private val endpointsView: EndpointsView) : FilterSearchTextField() {
  init {
    historyPropertyName = "EndpointsSearchHistory"
    historySize = 10
  }

  /**
   * Escape is bound to a separate ClearTextOnEscapeAction, and returning false declines the
   * inherited clear-on-Escape handling.
   */
  override fun toClearTextOnEscape(): Boolean {
    ClearTextOnEscapeAction(endpointsView, this)
      .registerCustomShortcutSet(CommonShortcuts.ESCAPE, this)
    return false
  }

  /**
   * Intercepts on what key is pressed in the filter field to perform some specific action on Enter, Up and Down.
   */
  override fun preprocessEventForTextField(event: KeyEvent): Boolean {
    val keyCode = event.keyCode
    val eventID = event.id

    if (keyCode == KeyEvent.VK_ENTER || event.keyChar == '\n') {
      if (eventID == KeyEvent.KEY_PRESSED) {
        if (!endpointsView.searchPopupController.handleEnter(event)) {
          endpointsView.searchPopupController.hidePopup()
          endpointsView.forgetSelection()
          addCurrentTextToHistory()
          endpointsView.loadInitial()
        }
      }
      // Enter is consumed for every event id, including typed and released events, so the base
      // field never handles it.
      return true
    }
    else if ((keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) && eventID == KeyEvent.KEY_PRESSED) {
      if (endpointsView.searchPopupController.handleUpDown(event)) {
        return true
      }
    }

    return super.preprocessEventForTextField(event)
  }

  override fun historyItemChosen(item: String?) {
    endpointsView.loadInitial()
  }

  override fun onFieldCleared() {
    endpointsView.loadInitial()
  }

  override fun showCompletionPopup() {
    if (!endpointsView.searchPopupController.isPopupShow) {
      endpointsView.showSearchPopup()
    }
  }
}
