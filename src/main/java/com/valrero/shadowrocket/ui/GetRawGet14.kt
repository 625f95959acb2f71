/*
 * Builds a Net UrlRequest for a GET on the given path and returns the converted response body as a
 * String. The caller's block runs before the global request interceptor, so the interceptor sees,
 * and can override, whatever the block set. The call is executed synchronously.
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
suspend fun CoroutineScope.getRawGet14(path: String, tag: Any?, block: (UrlRequest.() -> Unit)?) : String {
	coroutineContext.ensureActive()
	val request = com.drake.net.request.UrlRequest()
	request.path = path
	request.method = com.drake.net.request.Method.GET
	// The group is the CoroutineExceptionHandler of the current context, or null when that context
	// has none.
	request.group = coroutineContext[kotlinx.coroutines.CoroutineExceptionHandler]
	request.tag(tag)
	block?.invoke(request)
	NetConfig.requestInterceptor?.interceptor(request)
	// Recording String as the expected type on the OkHttp request builder lets the converter
	// fetched from the response's request know what to produce.
	request.okHttpRequest.setKType(typeOf<String>())
	val okHttpRequest = request.buildRequest()
	val response = request.okHttpClient.newCall(okHttpRequest).execute()
	try {
		@Suppress("UNCHECKED_CAST")
		return response.request.converter().onConvert(typeOf<String>().javaType, response) as String
	} catch (e: Throwable) {
		if (e is CancellationException) throw e
		if (e is NetException) throw e
		throw ConvertException(response, "An unexpected error occurred in the converter", e)
	}
}
