// Stand-in for the host IDE's API: blockingContext, running blocking code from a coroutine.
package com.intellij.openapi.progress

suspend fun <T> blockingContext(action: () -> T): T = action()
