package com.valrero.shadowrocket.http

// Identity mapping of the raw response text
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal object NetworkUtilsGetRawResultApiClosure2 : (String) -> String {
    override fun invoke(it: String): String = it
}
