/*
 * Queries the entitlement endpoint with a signed request: a fresh random nonce and a SHA-256 hash
 * of the endpoint-prefixed me token are signed by SubscriptionSigner. The resulting public key,
 * signature and key hash go with the token to ExternalEntitlementApi.requestEntitlement. Every
 * failure ends in null with at most a warning log.
 */
package com.belvetec.ang.external

import android.util.Log
import java.security.MessageDigest
import java.security.SecureRandom
import unnamed.Base64Codec
import unnamed.SubscriptionSigner

/**
 * /v1/external/entitlement
 *
 * Returns [ExternalEntitlementResponse] on success, null on error.
 * Failures are only logged; the caller does not need to handle them.
 */
suspend fun queryEntitlement(
    meToken: String,
    signatureTimeoutMs: Long
): ExternalEntitlementResponse? {
    // A new 24-byte nonce is drawn on each call and Base64-encoded, so each request signs a
    // different value.
    val nonce = SecureRandom().let { rng ->
        ByteArray(24).also { rng.nextBytes(it) }
    }.let { nonceBytes ->
        Base64Codec.instance.encoder().encode(nonceBytes)
    }

    // The "external:entitlement" prefix ties the hash to this endpoint, so the same token hashes
    // differently for the codes request.
    val input = "external:entitlement\n" + meToken
    val digest = MessageDigest.getInstance("SHA-256")
    val meTokenHash = Base64Codec.instance.encoder().encode(digest.digest(input.toByteArray(Charsets.UTF_8)))

    // A null authorization returns null before the try, with nothing logged.
    val bootstrapToken = SubscriptionSigner.INSTANCE.createAuthorization("external", nonce, meTokenHash) ?: return null

    try {
        val request = ExternalEntitlementApi.ExternalEntitlementRequest(
            nonce,
            bootstrapToken.publicKey,
            bootstrapToken.signature,
            meToken
        )

        val result = ExternalEntitlementApi.requestEntitlement(
            "/v1/external/entitlement",
            request,
            nonce,
            meTokenHash,
            bootstrapToken.keyHash,
            meToken,
            signatureTimeoutMs
        )
        result.onFailure { Log.w("ExternalEntitlementApi", "External entitlement query failed", it) }
        // A failed Result is logged just above, and getOrNull turns it into null.
        return result.getOrNull()
    } catch (e: Throwable) {
        Log.w("ExternalEntitlementApi", "External entitlement query failed", e)
        return null
    }
}
