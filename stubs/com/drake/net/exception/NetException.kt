// Stand-in for the Net library's (com.drake.net, not served) failures: a request failed (NetException), its
// response had an error code (ResponseException), or its body could not be converted (ConvertException).
package com.drake.net.exception

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

open class NetException(val request: Request, message: String? = null, cause: Throwable? = null) : IOException(message, cause)

class ResponseException(val response: Response, message: String? = null) : NetException(response.request, message)

class ConvertException(val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(response.request, message, cause)
