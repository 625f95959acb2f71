/*
 * Gson-mapped login reply with a status code, message and token string.
 */
package com.valrero.shadowrocket.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("token")
    var token: String = ""
)
