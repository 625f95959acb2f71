/*
 * Sends one signed account request to the first API base URL and turns the reply into an
 * ApiResult2. The request is serialized to JSON and embedded in an order id as unpadded URL-safe
 * Base64. SubscriptionSigner authorizes a SHA-256 digest of that id and the caller's nonce, joined
 * by a newline, together with a fresh random nonce. Missing authorization or any non-cancellation
 * exception yields UnavailableResult.
 */
package com.belvetec.ang.external

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.CancellationException
import unnamed.ApiResult2
import unnamed.Base64Codec
import unnamed.ExternalAccountValidator
import unnamed.SubscriptionSigner
import unnamed.UnavailableResult

internal class ExternalAccountRedeemCoroutine(
    private val request: ExternalAccountRequest,
    private val nonce: String
) {
    suspend operator fun invoke(): ApiResult2 {
        val encoded = ExternalEntitlementApi.json.toJson(request)
        val orderId = "account:v1:${Base64Codec.URL_SAFE.withoutPadding().encode(encoded.toByteArray(Charsets.UTF_8))}"
        // 24 random bytes become a 32-character unpadded URL-safe string, new on each call.
        val orderNonce = ByteArray(24).also(SecureRandom()::nextBytes).let(Base64Codec.URL_SAFE.withoutPadding()::encode)
        val external = Base64Codec.URL_SAFE.withoutPadding().encode(
            MessageDigest.getInstance("SHA-256").digest("$orderId\n$nonce".toByteArray(Charsets.UTF_8))
        )
        val scope = SubscriptionSigner.INSTANCE.createAuthorization("external", orderNonce, external)
            ?: return UnavailableResult("unavailable")
        return try {
            val body = ExternalEntitlementApi.ExternalRedeemRequest(
                orderNonce,
                false,
                scope.publicKey,
                scope.signature,
                nonce,
                orderId
            )
            val post = ExternalEntitlementApi.buildPostRequest(ExternalEntitlementApi.apiBaseUrls().first(), "/v1/external/account", body)
            val response = ExternalEntitlementApi.executeRequest(post, null)
            ExternalAccountValidator.parseActionResult(response.status, request.id, response.body)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (e: Exception) {
            UnavailableResult("unavailable")
        }
    }
}
