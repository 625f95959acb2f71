/*
 * Builds a GET request from path, tag and an optional caller block, runs it synchronously on the
 * request's OkHttp client, and turns the response into a String through the request's converter.
 * The caller block runs before the global interceptor, so the interceptor sees the caller's
 * settings and may override them.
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

/** Performs a blocking GET on [path] and converts the body to a String. */
class NetworkUtilsGetRawInlinedGetDefaultClosure4(
  private val path: String,
  private val tag: Any?,
  private val block: (UrlRequest.() -> Unit)?
) : suspend (CoroutineScope) -> String {

  @OptIn(ExperimentalStdlibApi::class)
  override suspend fun invoke(scope: CoroutineScope): String {
    // A cancelled scope throws here, before any request is built or sent.
    scope.coroutineContext.ensureActive()
    val urlRequest = UrlRequest()
    urlRequest.setPath(path)
    urlRequest.method = Method.GET
    urlRequest.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
    urlRequest.tag(tag)
    block?.invoke(urlRequest)
    NetConfig.requestInterceptor?.interceptor(urlRequest)
    urlRequest.okHttpRequest.setKType(typeOf<String>())
    // execute() blocks the thread until the response arrives; failures here fall outside the try
    // and are not wrapped.
    val response = urlRequest.okHttpClient.newCall(urlRequest.buildRequest()).execute()
    try {
      // A null or non-String result fails the cast and ends up wrapped in ConvertException below.
      return response.request.converter().onConvert<Any>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
      throw e
    } catch (e: NetException) {
      throw e
    } catch (e: Throwable) {
      throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
  }
}
