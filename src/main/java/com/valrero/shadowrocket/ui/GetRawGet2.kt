/*
 * Sends one HTTP GET through the Net library and returns the body converted to a String. A
 * UrlRequest is filled with path, method, group and tag, then the caller's block and the global
 * interceptor run on it before the OkHttp request is built, sent and its response handed to the
 * converter.
 */
package com.valrero.shadowrocket.ui

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.getRawGet2(path: String, tag: Any?, block: (UrlRequest.() -> Unit)?) : String {
	// If the coroutine is already cancelled, this throws CancellationException before anything is
	// built or sent.
	coroutineContext.ensureActive()
	val request = com.drake.net.request.UrlRequest()
	request.path = path
	request.method = com.drake.net.request.Method.GET
	request.group = coroutineContext[kotlinx.coroutines.CoroutineExceptionHandler]
	request.tag(tag)
	block?.invoke(request)
	NetConfig.requestInterceptor?.interceptor(request)
	request.okHttpRequest.setKType(typeOf<String>())
	val okHttpRequest = request.buildRequest()
	val response = request.okHttpClient.newCall(okHttpRequest).execute()
	try {
		@Suppress("UNCHECKED_CAST")
		return response.request.converter().onConvert(typeOf<String>().javaType, response) as String
	} catch (e: Throwable) {
		// Cancellation and the library's own NetException are rethrown unchanged; anything else is
		// wrapped in a ConvertException that keeps the response.
		if (e is CancellationException) throw e
		if (e is NetException) throw e
		throw ConvertException(response, "An unexpected error occurred in the converter", e)
	}
}
