// Stand-in for the Net library's (com.drake.net, not served) global request interceptor: sees every request
// before it is built.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

fun interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
