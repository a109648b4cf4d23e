/*
 * Two flags, available and hasEndpoints, held and compared by value.
 */
package com.intellij.microservices.ui.flat

internal data class ToolWindowState(val available: Boolean, val hasEndpoints: Boolean)
