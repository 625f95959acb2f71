/*
 * Queries or redeems one external order for an account, signing each request the same way.
 * SubscriptionSigner authorizes a fresh 24-byte random nonce and a SHA-256 digest of an order
 * string and the account id, and both go out through requestEntitlement. A thrown error, an empty
 * result or missing authorization maps to Unavailable, and server errors map to Failed. Only an
 * active code counts as success, and success bumps the shared counter.
 */
package com.belvetec.ang.external

import android.util.Log
import java.security.MessageDigest
import java.security.SecureRandom
import unnamed.Base64Codec
import unnamed.SubscriptionSigner

class ExternalEntitlementCoroutine(
    private val orderId: String,
    private val accountId: String,
    private val expectedPrice: Long
) {
    suspend fun invokeOrderStatus(): EntitlementQuery {
        // Status queries reject ids that don't match the pattern before any signing or network
        // work.
        if (!ExternalEntitlementApi.orderIdPattern.matches(orderId)) return EntitlementQuery.Failed("invalid_order_request")
        // The status call signs this prefixed string, so its digest differs from the redeem digest
        // for the same order.
        val statusOrder = "order_status:$orderId"
        val orderNonce = ByteArray(24).also(SecureRandom()::nextBytes).let(Base64Codec.URL_SAFE.withoutPadding()::encode)
        val external = Base64Codec.URL_SAFE.withoutPadding().encode(
            MessageDigest.getInstance("SHA-256").digest("$statusOrder\n$accountId".toByteArray(Charsets.UTF_8))
        )
        val scope = SubscriptionSigner.INSTANCE.createAuthorization("external", orderNonce, external) ?: return EntitlementQuery.Unavailable
        val status = try {
            ExternalEntitlementApi.requestEntitlement(
                "/v1/external/orders/status",
                ExternalEntitlementApi.ExternalRedeemRequest(orderNonce, true, scope.publicKey, scope.signature, accountId, statusOrder),
                orderNonce,
                external,
                scope.keyHash,
                accountId,
                expectedPrice
            ).getOrNull()
        } catch (throwable: Throwable) {
            Log.w("ExternalEntitlementApi", "Order status failed", throwable)
            null
        } ?: return EntitlementQuery.Unavailable
        status.error?.let { return EntitlementQuery.Failed(it) }
        val entitlement = status.entitlement ?: return EntitlementQuery.Unavailable
        // Any status other than "paid" is reported as Pending rather than as a failure.
        if (entitlement.status() != "paid") return EntitlementQuery.Pending
        val code = status.code ?: return EntitlementQuery.Failed("invalid_response")
        return if (code.active) {
            // The counter is incremented only on a granted result, the same as after a successful
            // redeem.
            ExternalEntitlementApi.counter.incrementAndGet()
            EntitlementQuery.Granted(code, ExternalEntitlementApi.toInstant(entitlement.time()), entitlement.payload())
        } else EntitlementQuery.Failed("invalid_response")
    }

    suspend fun invokeRedeem(): RedeemResult {
        val orderNonce = ByteArray(24).also(SecureRandom()::nextBytes).let(Base64Codec.URL_SAFE.withoutPadding()::encode)
        val external = Base64Codec.URL_SAFE.withoutPadding().encode(
            MessageDigest.getInstance("SHA-256").digest("$orderId\n$accountId".toByteArray(Charsets.UTF_8))
        )
        val scope = SubscriptionSigner.INSTANCE.createAuthorization("external", orderNonce, external) ?: return RedeemResult.Unavailable
        val status = try {
            ExternalEntitlementApi.requestEntitlement(
                "/v1/external/redeem",
                ExternalEntitlementApi.ExternalRedeemRequest(orderNonce, true, scope.publicKey, scope.signature, accountId, orderId),
                orderNonce,
                external,
                scope.keyHash,
                accountId,
                expectedPrice
            ).getOrNull()
        } catch (throwable: Throwable) {
            Log.w("ExternalEntitlementApi", "Redeem request failed", throwable)
            null
        }

        // Unlike the status query, redeem checks no entitlement status, and an inactive code
        // becomes code_expired.
        if (status == null) return RedeemResult.Unavailable
        status.error?.let { return RedeemResult.Failed(it) }
        val code = status.code ?: return RedeemResult.Failed("invalid_response")
        if (!code.active) return RedeemResult.Failed("code_expired")
        ExternalEntitlementApi.counter.incrementAndGet()
        return RedeemResult.Redeemed(code, status.time)
    }
}
