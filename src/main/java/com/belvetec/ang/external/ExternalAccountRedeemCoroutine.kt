package com.belvetec.ang.external

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.CancellationException

internal class ExternalAccountRedeemCoroutine(
    private val request: ExternalAccountRequest,
    private val nonce: String
) {
    suspend operator fun invoke(): ExternalResult {
        val encoded = ExternalAccountCodec.serialize(request)
        val orderId = "account:v1:${Base64Url.encode(encoded.toByteArray(Charsets.UTF_8))}"
        val orderNonce = ByteArray(24).also(SecureRandom()::nextBytes).let(Base64Url::encode)
        val external = Base64Url.encode(
            MessageDigest.getInstance("SHA-256").digest("$orderId\n$nonce".toByteArray(Charsets.UTF_8))
        )
        val scope = ExternalTokenStore.issue("external", orderNonce, external)
            ?: return ExternalResult.Failed("unavailable")
        return try {
            val body = ExternalEntitlementApi.ExternalRedeemRequest(
                orderNonce,
                false,
                scope.token,
                scope.scope,
                nonce,
                orderId
            )
            val post = ExternalEntitlementApi.buildPostRequest(ExternalEntitlementApi.apiBaseUrls().first(), "/v1/external/account", body)
            val response = ExternalEntitlementApi.executeRequest(post, null)
            ExternalAccountCodec.build(response.status, request.id, response.body)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (e: Exception) {
            ExternalResult.Failed("unavailable")
        }
    }
}
