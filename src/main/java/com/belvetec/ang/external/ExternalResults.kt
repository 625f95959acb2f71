package com.belvetec.ang.external

import java.time.Instant

/** A created payment order: where to pay and which methods the page offers. */
class ExternalOrder(val orderId: String, val paymentUrl: String, val description: String, val methods: List<String>)

sealed class ExternalOrderResult {
    object Unavailable : ExternalOrderResult()
    class RateLimited(val retryAfterSeconds: Int) : ExternalOrderResult()
    class Rejected(val message: String) : ExternalOrderResult()
    class Created(val order: ExternalOrder) : ExternalOrderResult()
}

/** State of an order: paid orders carry the granted code. */
sealed class EntitlementQuery {
    object Unavailable : EntitlementQuery()
    object Pending : EntitlementQuery()
    class Failed(val error: String) : EntitlementQuery()
    class Granted(val code: ExternalEntitlementResponse.Code, val time: Instant?, val payload: String?) : EntitlementQuery()
}

sealed class RedeemResult {
    object Unavailable : RedeemResult()
    class Failed(val error: String) : RedeemResult()
    class Redeemed(val code: ExternalEntitlementResponse.Code, val time: Long?) : RedeemResult()
}

/** Reply of POST /v1/external/codes. */
class CodesPayload(val codes: List<Item>?) {
    class Item(val id: Long, val code: String?, val shortCode: String?, val licenseKey: String?)
}

/** Which server messages an order error may show: plain text, and only with a code expected for its HTTP status. */
object ExternalErrorPolicy {
    val messagePattern = Regex("^[^\\p{Cntrl}<>]{1,200}$")
    val allowedCodes: Map<Int, Set<String>> = mapOf(400 to setOf("invalid_order_request", "unknown_product"), 429 to setOf("order_rate_limited"))
}
