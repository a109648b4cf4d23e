package com.intellij.microservices.ui.flat

/**
 * Whether the Endpoints tool window is wanted, and whether any provider found endpoints.
 */
internal data class ToolWindowState(val available: Boolean, val hasEndpoints: Boolean)
