/*
 * Runs one blocking GET for the stored path inside a coroutine scope and returns the body as a
 * String. The scope supplies the request group and is checked for cancellation once, before setup.
 * The built request carries a String type marker, and its converter produces the result. Failures
 * other than cancellation or NetException are wrapped in ConvertException.
 */
package com.valrero.shadowrocket.ui

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Runs a blocking GET request for [path] and converts the response body to a String.
 */
class PcVerifyActivityGetRawInlinedGetDefaultClosure10(
    private val path: String,
    private val tag: Any?,
    private val block: (UrlRequest.() -> Unit)?
) : suspend (CoroutineScope) -> String {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): String {
        scope.coroutineContext.ensureActive()
        val request = UrlRequest()
        request.path = path
        request.method = Method.GET
        // The group is the scope's CoroutineExceptionHandler, or null when the context holds none.
        request.group = scope.coroutineContext[CoroutineExceptionHandler]
        request.tag(tag)
        block?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<String>())
        val okHttpRequest = request.buildRequest()
        // execute() blocks the calling thread until a response arrives and does not suspend, so
        // callers should run this off the main thread.
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        try {
            return response.request.converter().onConvert<Any>(typeOf<String>().javaType, response) as String
        } catch (e: Throwable) {
            throw when (e) {
                is CancellationException -> e
                is NetException -> e
                else -> ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
    }
}
