package com.intellij.microservices.ui.flat

import com.intellij.openapi.progress.blockingContext

/**
 * Requests the initial load of endpoints immediately.
 */
internal suspend fun EndpointsView.startInitialLoad() {
  // requestInitialLoad is blocking code, so it runs inside blockingContext.
  blockingContext {
    requestInitialLoad(immediate = true)
  }
}
