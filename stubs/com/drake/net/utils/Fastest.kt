// Stand-in for the Net library's (com.drake.net, not served) request race: the first of several requests
// (of one group) to succeed gives the result and the others are cancelled; if all fail, the last failure is thrown.
package com.drake.net.utils

import com.drake.net.transform.DeferredTransform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

suspend fun <T> CoroutineScope.fastest(listDeferred: List<Deferred<T>>, group: Any? = null): T =
    fastestTransform(listDeferred.map { DeferredTransform(it) { v -> v } }, group)

suspend fun <T, R> CoroutineScope.fastestTransform(listDeferred: List<DeferredTransform<T, R>>, group: Any? = null): R = coroutineScope {
    val results = Channel<Result<R>>(listDeferred.size)
    listDeferred.forEach { t -> launch { results.send(runCatching { t.block(t.deferred.await()) }) } }
    var failure: Throwable = NoSuchElementException("no request")
    repeat(listDeferred.size) {
        results.receive().onSuccess { r ->
            listDeferred.forEach { it.deferred.cancel() }
            coroutineContext.cancelChildren()
            return@coroutineScope r
        }.onFailure { failure = it }
    }
    throw failure
}
