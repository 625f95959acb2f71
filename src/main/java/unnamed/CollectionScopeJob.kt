/*
 * Loads candidate entries in turn inside a coroutine and reports one outcome to the loader's
 * dispatcher. shouldLoad is checked before and after each attempt and before dispatching, so a
 * request that is no longer wanted ends without a dispatch. finish runs on every exit path,
 * including cancellation.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Tries the items in order. The first one that loads within five seconds is dispatched.
 * If none loads, null is dispatched. The loader is always finished at the end.
 */
internal suspend fun CoroutineScope.collectionScopeJob(
    items: List<Pair<Entry, Request>>,
    loader: CollectionLoader,
    request: ScopeRequest,
    payload: Any,
    options: Options,
    listener: Entry,
    factory: JobFactory,
) {
    try {
        var loaded: Entry? = null

        for ((entry, req) in items) {
            // Stops between attempts if the coroutine has been cancelled.
            coroutineContext.ensureActive()

            if (!loader.shouldLoad(request, payload, options)) {
                return
            }

            var succeeded: Boolean
            try {
                withTimeout(5000L) {
                    loader.loadItem(factory, req, entry)
                }
                succeeded = true
            } catch (timeout: TimeoutCancellationException) {
                // The timeout raises TimeoutCancellationException; ensureActive rethrows only when
                // the outer job itself was cancelled, otherwise the next item is tried.
                coroutineContext.ensureActive()
                succeeded = false
            } catch (ignored: IOException) {
                coroutineContext.ensureActive()
                succeeded = false
            }

            if (!loader.shouldLoad(request, payload, options)) {
                return
            }

            if (succeeded) {
                loaded = entry
                break
            }
        }

        if (loader.shouldLoad(request, payload, options)) {
            loader.dispatcher.dispatch(request.target as LoadTarget, loaded, listener)
        }
    } catch (ex: CancellationException) {
        throw ex
    } catch (e: Exception) {
        if (loader.shouldLoad(request, payload, options)) {
            loader.dispatcher.dispatch(request.target as LoadTarget, null, listener)
        }
    } finally {
        loader.finish(request)
    }
}
