/*
 * Runs one GET request for the stored path and returns its body converted to a String, as a
 * suspend function taking the caller's coroutine scope. Settings are applied in a fixed order:
 * library defaults first, then the optional block, then the global request interceptor.
 */
package com.valrero.shadowrocket.http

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

// Type argument: String
@OptIn(ExperimentalStdlibApi::class)
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class NetworkUtilsGetRawInlinedGetDefaultClosure8(
    private val path: String,
    private val tag: Any?,
    private val block: ((UrlRequest) -> Unit)?,
) : (suspend (CoroutineScope) -> String) {

    override suspend fun invoke(scope: CoroutineScope): String {
        // Throws the scope's CancellationException early if the scope is already cancelled, before
        // any network work.
        scope.coroutineContext.ensureActive()
        // Inlined body of Get<String>()
        val request = UrlRequest()
        request.setPath(path)
        request.method = Method.GET
        // The default group is the scope's exception handler, which may be null; a group set by
        // block replaces it.
        request.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        request.tag(tag)
        block?.invoke(request)
        val interceptor = NetConfig.requestInterceptor
        interceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<String>())
        val okhttpRequest: okhttp3.Request = request.buildRequest()
        // Blocks the current thread until the response arrives.
        val response = request.okHttpClient.newCall(okhttpRequest).execute()
        return runCatching {
            response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            // Cancellation and NetException propagate as they are; any other conversion failure is
            // rethrown as ConvertException carrying the response.
            if (throwable is NetException) throw throwable
            throw ConvertException(
                response, "An unexpected error occurred in the converter", throwable
            )
        }
    }
}
