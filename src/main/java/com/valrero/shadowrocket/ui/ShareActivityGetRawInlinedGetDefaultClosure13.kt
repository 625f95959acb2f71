/*
 * Performs a blocking GET whose body comes back as a String, packaged as a suspend function on a
 * coroutine scope. The caller's block configures the request first, then the global interceptor
 * runs, then the converter parses the response.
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

class ShareActivityGetRawInlinedGetDefaultClosure13(
    private val path: String,
    private val tag: Any?,
    private val block: (UrlRequest.() -> Unit)?
) : suspend (CoroutineScope) -> String {

    // Runs a GET request on [path] and converts the response body to a String.
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): String {
        // Throws at once if the scope is already cancelled, before any request is built.
        scope.coroutineContext.ensureActive()
        val request = UrlRequest()
        request.setPath(path)
        request.method = Method.GET
        request.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        request.tag(tag)
        // The block runs before the interceptor, so the interceptor can override what the block
        // set.
        block?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<String>())
        // This call blocks the thread, and failures here lie outside the try, so they are not
        // wrapped.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        try {
            return response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Cancellation and library exceptions pass through unchanged; any other converter
            // failure is wrapped together with the response.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
