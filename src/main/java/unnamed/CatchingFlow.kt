/*
 * Wraps an upstream flow so that an action runs once collection ends, given the failure as its
 * cause or null on normal completion. A failure is rethrown after the action runs.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatchingFlow(
  val upstream: Flow<Any?>,
  val catchAction: suspend (FlowCollector<Any?>, Throwable?) -> Unit,
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    try {
      upstream.collect(collector)
    } catch (throwable: Throwable) {
      ThrowingCollector(throwable).invokeSafely(catchAction, throwable)
      throw throwable
    }
    // Normal completion: the action runs with a null cause.
    val safeCollector = SafeCollector(collector, coroutineContext)
    try {
      catchAction(safeCollector, null)
    } finally {
      // Sits in finally, so the collector is released even if the action throws.
      safeCollector.releaseIntercepted()
    }
  }
}
