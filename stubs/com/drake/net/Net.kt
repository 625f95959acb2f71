// Stand-in for the Net library's (com.drake.net, not served) requests in a coroutine scope: Get and Post start
// the request on the IO dispatcher and hand back a Deferred of the converted response; okhttp does the work.
// A failed request fails only its Deferred (thrown at await), not the scope; cancelling the scope cancels it.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

inline fun <reified M> CoroutineScope.Get(path: String, tag: Any? = null, noinline block: (UrlRequest.() -> Unit)? = null): Deferred<M> =
    request { send(UrlRequest(), Method.GET, path, tag, block, typeOf<M>()) }

inline fun <reified M> CoroutineScope.Post(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    request { send(BodyRequest(), Method.POST, path, tag, block, typeOf<M>()) }

@PublishedApi
internal fun <M> CoroutineScope.request(block: suspend CoroutineScope.() -> M): Deferred<M> {
    val supervisor = SupervisorJob(coroutineContext[Job])
    return async(Dispatchers.IO + supervisor, block = block).also { supervisor.complete() }
}

/** Fills [request] (defaults, then [block], then the global interceptor), sends it and converts the response. */
@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
internal fun <R : BaseRequest, M> CoroutineScope.send(request: R, method: Method, path: String, tag: Any?, block: (R.() -> Unit)?, type: KType): M {
    coroutineContext.ensureActive()
    request.path = path
    request.method = method
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(type)
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter().onConvert<M>(type.javaType, response) as M
    } catch (e: Throwable) {
        throw if (e is CancellationException || e is NetException) e
        else ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
