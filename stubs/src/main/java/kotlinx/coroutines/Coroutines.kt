// Stand-in for kotlinx.coroutines: the few members this code uses.
package kotlinx.coroutines

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration

interface CoroutineScope {
  val coroutineContext: CoroutineContext
}

fun CoroutineScope(context: CoroutineContext): CoroutineScope = object : CoroutineScope {
  override val coroutineContext = context
}

abstract class CoroutineDispatcher : AbstractCoroutineContextElement(Key) {
  abstract fun dispatch(block: Runnable)

  companion object Key : CoroutineContext.Key<CoroutineDispatcher>
}

object Dispatchers

suspend fun delay(duration: Duration): Unit = suspendCoroutine { continuation ->
  CompletableFuture.delayedExecutor(duration.inWholeMilliseconds, TimeUnit.MILLISECONDS).execute { continuation.resume(Unit) }
}

suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = suspendCoroutine { continuation ->
  val start = Runnable { block.startCoroutine(CoroutineScope(continuation.context + context), continuation) }
  context[CoroutineDispatcher]?.dispatch(start) ?: start.run()
}

/**
 * This starts the block at once on the calling thread and returns no Job, unlike kotlinx's launch.
 */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit) {
  block.startCoroutine(this, Continuation(coroutineContext) { it.getOrThrow() })
}

/**
 * This waits on a future rather than running an event loop, so after a suspension the block
 * resumes on another thread, unlike kotlinx.
 */
fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T {
  val result = CompletableFuture<T>()
  block.startCoroutine(CoroutineScope(EmptyCoroutineContext), Continuation(EmptyCoroutineContext) { r ->
    r.fold(result::complete, result::completeExceptionally)
  })
  try {
    return result.get()
  }
  catch (e: ExecutionException) {
    throw e.cause!!
  }
}
