/*
 * Holds an order-creation reply parsed by Gson, with each property bound through @SerializedName
 * to the JSON key of the same name.
 */
package com.valrero.shadowrocket.response

import com.google.gson.annotations.SerializedName

data class CreateOrderResponse(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("ip")
    var ip: String = "",
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("payurl")
    var payurl: String = "",
    @SerializedName("qrcode")
    var qrcode: String = "",
    @SerializedName("urlscheme")
    var urlscheme: String = ""
)
