/*
 * Fetches the user's purchased codes by signing a nonce and an "external:codes" token hash the
 * same way as the entitlement query. The signed request is posted to the first API base URL. The
 * body is size-checked and parsed, and each item is kept only if its order id, license key and
 * short code all pass validation; network, HTTP and parse failures give null.
 */
package com.belvetec.ang.external

import android.util.Log
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.regex.Pattern
import unnamed.Base64Codec
import unnamed.PurchasedCode
import unnamed.SubscriptionSigner

/**
 * POST /v1/external/codes
 *
 * Returns a list of purchased [PurchasedCode] on success, null on network/HTTP error.
 */
suspend fun fetchPurchasedCodes(meToken: String): List<PurchasedCode>? {
    val nonce = SecureRandom().let { rng ->
        ByteArray(24).also { rng.nextBytes(it) }
    }.let { nonceBytes ->
        Base64Codec.instance.encoder().encode(nonceBytes)
    }

    val input = "external:codes\n" + meToken
    val digest = java.security.MessageDigest.getInstance("SHA-256")
    val meTokenHash = Base64Codec.instance.encoder().encode(digest.digest(input.toByteArray(Charsets.UTF_8)))

    val bootstrapToken = SubscriptionSigner.INSTANCE.createAuthorization("external", nonce, meTokenHash) ?: return null

    try {
        val request = ExternalEntitlementApi.ExternalRedeemRequest(
            nonce,
            false,
            bootstrapToken.publicKey,
            bootstrapToken.signature,
            meToken,
            "external:codes"
        )

        // Only the first base URL is tried, with no fallback. An empty list makes first() throw,
        // which the catch below turns into null.
        val apiBase = ExternalEntitlementApi.apiBaseUrls().first()
        val httpReq = ExternalEntitlementApi.buildPostRequest(apiBase, "/v1/external/codes", request)
        // 256 * 1024 = 262144, compared against the body's character count after it has been read,
        // not its byte count.
        val readLimit = 256 * 1024

        val response = ExternalEntitlementApi.executeRequest(httpReq, null)

        // A non-successful status, a blank body or an oversized body all give null rather than an
        // empty list.
        if (!response.isSuccessful || response.body.isBlank() || response.body.length > readLimit) {
            return null
        }

        val result = ExternalEntitlementApi.parser.parse(CodesPayload::class.java, response.body)
            ?: return null

        // A missing codes field yields null for the whole call. Items failing any check are
        // dropped, so an empty list means that nothing passed.
        return result.codes?.mapNotNull { item ->
            val orderId = item.code?.takeIf { ExternalEntitlementApi.orderIdPattern.matches(it) } ?: return@mapNotNull null
            val commercialKey = ExternalEntitlementApi.normalizeLicenseKey(item.licenseKey) ?: return@mapNotNull null
            // The short code must be 1 to 32 lowercase letters or underscores, so "pro_plan"
            // passes while "Pro" or a 33-character value is dropped.
            val shortCode = item.shortCode?.takeIf { Pattern.compile("^[a-z_]{1,32}$").matcher(it).matches() } ?: return@mapNotNull null
            PurchasedCode(item.id, orderId, shortCode, commercialKey)
        }
    } catch (e: Throwable) {
        Log.w("ExternalEntitlementApi", "Purchased codes failed", e)
        return null
    }
}
