package com.valrero.shadowrocket.http

import com.drake.net.request.UrlRequest

// Request configuration block: assigns the request group
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class NetworkUtilsGetRawResultApiClosure3(
    private val group: String,
) : (UrlRequest) -> Unit {
    override fun invoke(it: UrlRequest) {
        it.setGroup(group)
    }
}
