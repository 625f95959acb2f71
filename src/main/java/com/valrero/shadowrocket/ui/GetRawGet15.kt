/*
 * Executes a single GET with the Net library and converts the response body to a String. Request
 * fields are set first, then the optional caller block and the global interceptor may change them;
 * the String type tag is attached before building.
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
suspend fun CoroutineScope.getRawGet15(path: String, tag: Any?, block: (UrlRequest.() -> Unit)?) : String {
	coroutineContext.ensureActive()
	val request = com.drake.net.request.UrlRequest()
	request.path = path
	request.method = com.drake.net.request.Method.GET
	request.group = coroutineContext[kotlinx.coroutines.CoroutineExceptionHandler]
	request.tag(tag)
	// A null block leaves the request exactly as configured above.
	block?.invoke(request)
	NetConfig.requestInterceptor?.interceptor(request)
	request.okHttpRequest.setKType(typeOf<String>())
	val okHttpRequest = request.buildRequest()
	// execute() blocks the current thread until the response arrives; network failures propagate
	// from here uncaught, since the try covers only conversion.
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
