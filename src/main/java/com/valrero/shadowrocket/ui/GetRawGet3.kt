/*
 * Performs a blocking GET through the Net library and returns the converted body as a String. The
 * request is configured, passed through the optional caller block and then the global interceptor,
 * typed as String, built into an OkHttp request and executed, and its response is converted.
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
suspend fun CoroutineScope.getRawGet3(path: String, tag: Any?, block: (UrlRequest.() -> Unit)?) : String {
	coroutineContext.ensureActive()
	val request = com.drake.net.request.UrlRequest()
	request.path = path
	request.method = com.drake.net.request.Method.GET
	request.group = coroutineContext[kotlinx.coroutines.CoroutineExceptionHandler]
	request.tag(tag)
	block?.invoke(request)
	// Running after the caller's block means the interceptor has the last word on the request
	// before it is built.
	NetConfig.requestInterceptor?.interceptor(request)
	request.okHttpRequest.setKType(typeOf<String>())
	val okHttpRequest = request.buildRequest()
	val response = request.okHttpClient.newCall(okHttpRequest).execute()
	try {
		@Suppress("UNCHECKED_CAST")
		return response.request.converter().onConvert(typeOf<String>().javaType, response) as String
	} catch (e: Throwable) {
		// Cancellation is rethrown as is, so it is never reported as a conversion error.
		if (e is CancellationException) throw e
		if (e is NetException) throw e
		throw ConvertException(response, "An unexpected error occurred in the converter", e)
	}
}
