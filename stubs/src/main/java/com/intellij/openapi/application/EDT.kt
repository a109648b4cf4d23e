// Stand-in for the host IDE's API: the coroutine dispatcher of the Swing EDT.
package com.intellij.openapi.application

import javax.swing.SwingUtilities
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val Dispatchers.EDT: CoroutineContext
  get() = EdtDispatcher

private object EdtDispatcher : CoroutineDispatcher() {
  override fun dispatch(block: Runnable) = SwingUtilities.invokeLater(block)
}
