package com.intellij.microservices.ui.flat

import com.intellij.openapi.application.EDT
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Shows the search popup with a delay. This is called when a user entered some characters into
 * the filter field.
 */
internal suspend fun EndpointsView.textChangedSearch() {
  delay(250.milliseconds)

  withContext(Dispatchers.EDT) {
    // The text is re-read on the EDT after the 250 ms pause, so a field emptied meanwhile opens no
    // popup.
    if (!searchTextField.text.isNullOrBlank()) {
      searchPopupController.handleShowPopup()
    }
  }
}
