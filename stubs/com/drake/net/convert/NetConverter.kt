// Stand-in for the Net library's (com.drake.net, not served) response converter. The default one gives a
// successful response's body as a String; an error code is a ResponseException.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import java.lang.reflect.Type
import okhttp3.Response

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R

    object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R = response.use {
            if (!it.isSuccessful) throw ResponseException(it, "HTTP ${it.code}")
            if (succeed != String::class.java) throw ConvertException(it, "No converter for $succeed")
            it.body?.string() as R
        }
    }
}
