/*
 * Creates an external payment order for an account and maps the server reply to an
 * ExternalOrderResult. The order id joins the account id and token. SubscriptionSigner authorizes
 * a SHA-256 digest of that id and the nonce, along with a fresh random nonce, before one POST to
 * the first base URL. Replies are checked in a fixed order: body size, rate limiting, error
 * messages, then the success payload. Anything that doesn't fit falls through to Unavailable.
 */
package com.belvetec.ang.external

import android.util.Log
import java.security.MessageDigest
import java.security.SecureRandom
import unnamed.Base64Codec
import unnamed.SubscriptionSigner

internal class ExternalOrderCreateCoroutine(
    private val accountId: String,
    private val token: String,
    private val nonce: String
) {
    suspend operator fun invoke(): ExternalOrderResult {
        val orderId = "order:$accountId:$token"
        val orderNonce = ByteArray(24).also(SecureRandom()::nextBytes).let(Base64Codec.URL_SAFE.withoutPadding()::encode)
        val external = Base64Codec.URL_SAFE.withoutPadding().encode(
            MessageDigest.getInstance("SHA-256").digest("$orderId\n$nonce".toByteArray(Charsets.UTF_8))
        )
        val scope = SubscriptionSigner.INSTANCE.createAuthorization("external", orderNonce, external) ?: return ExternalOrderResult.Unavailable

        return try {
            val body = ExternalEntitlementApi.ExternalRedeemRequest(
                orderNonce,
                true,
                scope.publicKey,
                scope.signature,
                nonce,
                orderId
            )
            val post = ExternalEntitlementApi.buildPostRequest(ExternalEntitlementApi.apiBaseUrls().first(), "/v1/external/orders", body)
            val response = ExternalEntitlementApi.executeRequest(post, null)
            val responseBody = response.body
            // Empty or oversized bodies are not parsed
            if (responseBody.isBlank() || responseBody.length > 262144) return ExternalOrderResult.Unavailable
            if (response.status == 429) {
                // A 429 becomes RateLimited only if its body parses with code order_rate_limited;
                // otherwise it continues into the generic failure handling below.
                val error = runCatching {
                    ExternalEntitlementApi.parser.parse(ExternalErrorResponse::class.java, responseBody)
                }.getOrNull()
                if (error != null && error.code() == "order_rate_limited") {
                    return ExternalOrderResult.RateLimited(error.retryAfter())
                }
            }
            if (!response.isSuccessful) {
                val error = runCatching {
                    ExternalEntitlementApi.parser.parse(ExternalErrorResponse::class.java, responseBody)
                }.getOrNull()
                val status = response.status
                val code = error?.code()
                var message = error?.message()
                // Only messages of the expected form and with a code allowed for this status are shown
                if (message != null && ExternalErrorPolicy.messagePattern.matches(message)) {
                    // For example, a 400 whose code is missing from allowedCodes[400], or a status
                    // with no entry at all, has its message dropped and ends as Unavailable.
                    if (!ExternalErrorPolicy.allowedCodes[status].orEmpty().contains(code)) {
                        message = null
                    }
                } else {
                    message = null
                }
                // Without a message to show, a failed response falls through to Unavailable.
                if (message != null) return ExternalOrderResult.Rejected(message)
            } else {
                val order = ExternalEntitlementApi.parser.parse(ExternalOrderResponse::class.java, responseBody)
                if (order != null) {
                    // The payment URL is read only when the returned id matches the order id
                    // pattern, and it must start with https.
                    val createdId = order.orderId()?.takeIf { ExternalEntitlementApi.orderIdPattern.matches(it) }
                    val paymentUrl = createdId?.let { order.paymentUrl() }?.takeIf { it.startsWith("https://") }
                    if (createdId != null && paymentUrl != null) {
                        return ExternalOrderResult.Created(
                            ExternalOrder(
                                createdId,
                                paymentUrl,
                                order.description() ?: "",
                                order.methods().orEmpty().filterNotNull().take(16)
                            )
                        )
                    }
                }
            }
            ExternalOrderResult.Unavailable
        } catch (throwable: Throwable) {
            Log.w("ExternalEntitlementApi", "External order failed", throwable)
            ExternalOrderResult.Unavailable
        }
    }
}
