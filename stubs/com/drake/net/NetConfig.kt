// Stand-in for the Net library's (com.drake.net, not served) settings: the host relative paths go to, the
// okhttp client that sends requests, an optional request interceptor and the response converter.
package com.drake.net

import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    var host = ""
    var okHttpClient = OkHttpClient()
    var requestInterceptor: RequestInterceptor? = null
    var converter: NetConverter = NetConverter.DEFAULT
}
