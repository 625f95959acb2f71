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
    val results = Channel<Pair<DeferredTransform<T, R>, Result<T>>>(listDeferred.size)
    listDeferred.forEach { t -> launch { results.send(t to runCatching { t.deferred.await() }) } }
    var failure: Throwable = NoSuchElementException("no request")
    repeat(listDeferred.size) {
        val (taken, result) = results.receive()
        result.onSuccess { r ->
            listDeferred.forEach { it.deferred.cancel() }
            coroutineContext.cancelChildren()
            return@coroutineScope taken.block(r)
        }.onFailure { failure = it }
    }
    throw failure
}
