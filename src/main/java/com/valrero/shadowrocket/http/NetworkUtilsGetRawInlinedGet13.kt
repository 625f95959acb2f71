/*
 * Sends one synchronous GET through the configured OkHttp client and returns the response
 * converted to a String. Defaults are set first, then the caller's block, then the global
 * interceptor, and the String type is recorded so the converter knows its target.
 */
package com.valrero.shadowrocket.http

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
private suspend fun CoroutineScope.getRawInlinedGet13(
    path: String,
    tag: Any?,
    block: ((UrlRequest) -> Unit)?
): String {
    // Throws CancellationException before anything is built if the scope is already cancelled.
    coroutineContext.ensureActive()
    val request = UrlRequest()
    request.path = path
    request.method = Method.GET
    request.group = coroutineContext[CoroutineExceptionHandler.Key]
    request.tag(tag)
    // Runs after the defaults, so the block can override the path, method or tag.
    block?.invoke(request)
    val baseRequest: BaseRequest = request
    NetConfig.requestInterceptor?.interceptor(baseRequest)
    baseRequest.okHttpRequest.setKType(typeOf<String>())
    val okHttpRequest = baseRequest.buildRequest()
    val response = baseRequest.okHttpClient.newCall(okHttpRequest).execute()
    // Cancellation and NetException pass through unchanged; any other converter failure is wrapped
    // in ConvertException with the response attached.
    return try {
        response.request.converter()
            .onConvert(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
