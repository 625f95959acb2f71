/*
 * Makes one synchronous GET via the Net library and returns the response body converted to a
 * String. Caller settings from the block are applied before the global interceptor, and the String
 * type is stored on the request so the converter can produce it.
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
suspend fun CoroutineScope.getRawGet4(path: String, tag: Any?, block: (UrlRequest.() -> Unit)?) : String {
	// Checks for cancellation up front, so a cancelled coroutine never sends the request.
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
		if (e is CancellationException) throw e
		if (e is NetException) throw e
		// Errors other than cancellation or NetException become a ConvertException carrying the
		// response and the original cause.
		throw ConvertException(response, "An unexpected error occurred in the converter", e)
	}
}
