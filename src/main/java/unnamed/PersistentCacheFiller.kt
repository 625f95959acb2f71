/*
 * Generates a persistent-cache key for a request inside a tracing span, then asks the helper
 * whether this provider and key should be filled. If so, it populates the cache and finishes the
 * fill afterwards. Failures other than cancellation are logged and not rethrown. fillSources
 * returns whether every map value is a non-null CachedItem accepted by CachedItemChecker for the
 * given name and suffix.
 */
package unnamed

import dramerex.CacheFillContext
import unnamed.CacheSourceHelper
import dramerex.CancelledOperationException
import dramerex.ContentProviderFacade
import dramerex.FailedOperationException
import dramerex.OperationException
import dramerex.SpanClock
import dramerex.SpanIdSource
import dramerex.SpanSampler
import dramerex.SpanSettings
import dramerex.SpanSink
import dramerex.TimedOutOperationException
import dramerex.TraceContext
import dramerex.TraceName
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class PersistentCacheFiller(
    private val helper: CacheSourceHelper,
    private val provider: ContentProviderFacade,
    private var context: CacheFillContext,
    private val kind: CacheRequest,
    private var param: Int,
) {
    suspend fun fill() {
        try {
            val factory = helper.traceFactory
            val traceName = TraceName.CUI_NAME_PERSISTENT_CACHE_KEY_GENERATE
            val attributes = TraceDefaults.NONE
            val settings = SpanSettings(SpanIdSource(), SpanClock(), SpanSampler(), SpanSink())
            // Start a new trace when none is active, otherwise attach to the current one.
            val span = if (TraceContext.current().parent == null) {
                factory.startSpan(traceName, attributes, settings)
            } else {
                TraceContext.childSpan(traceName, attributes, true)
            }
            // The span covers only key generation, not the fill that follows.
            val key = span.use {
                try {
                    helper.keyGenerator.generate(kind)
                } catch (e: Throwable) {
                    // Report the failure on the span and rethrow it as an operation exception.
                    span.markFailed(e)
                    // UnwrappedError passes through unchanged. Timeouts and cancellations are not
                    // reported on the span but are wrapped. Any other non-operation error becomes
                    // a FailedOperationException.
                    if (e is UnwrappedError) throw e
                    if (e !is OperationTimeout && e !is CancellationException) span.reportError(e)
                    if (e is OperationTimeout) throw TimedOutOperationException(e)
                    if (e is CancellationException) throw CancelledOperationException(e)
                    if (e is OperationException) throw e
                    throw FailedOperationException(e)
                }
            }
            val pair = Pair2(provider, key)
            val merged = helper.shouldFill(pair, context)
            if (merged) {
                try {
                    helper.populate(kind, provider, key, param, context)
                } finally {
                    // NonCancellable lets finishFill for this pair complete even when populate was
                    // cancelled.
                    withContext(NonCancellable) { helper.finishFill(pair) }
                }
            }
        } catch (e: Exception) {
            // Cancellation, including the wrapped form thrown above, propagates; other Exceptions
            // are only logged, and non-Exception Throwables are not caught here.
            if (e is CancellationException || e is CancelledOperationException) throw e
            helper.logger.error("Persistent cache fill task failure", e)
        }
    }
}

suspend fun fillSources(map: LinkedHashMap<*, *>, name: String, suffix: String): Boolean {
    val iterator = map.values.iterator()
    while (iterator.hasNext()) {
        // A value that is not a CachedItem makes the cast throw, and an empty map yields true.
        val item = iterator.next() as CachedItem?
        if (item == null || !CachedItemChecker.check(item, name, suffix)) return false
    }
    return true
}
