package com.belvetec.ang.external

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.Clock
import unnamed.CurrentTimeMillis
import unnamed.JsonParser2
import unnamed.UmpConsentChecker
import java.time.Instant
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * HTTP client of the external account, order, redeem and entitlement API. The base URL is the
 * vendor's, or the -Dang.api.base system property when set (e.g. http://127.0.0.1:8787).
 */
object ExternalEntitlementApi {
    class HttpResult(val status: Int, val body: String) {
        val isSuccessful get() = status in 200..299
    }

    class Parser(private val json: JsonParser2) {
        fun <T> parse(type: Class<T>, body: String): T? = type.cast(json.fromJson(type, body))
    }

    private val jsonType = "application/json; charset=utf-8".toMediaType()
    private val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .callTimeout(20, TimeUnit.SECONDS)
        .build()
    val json = JsonParser2()
    val parser = Parser(json)
    val orderIdPattern = Regex("^[A-Za-z0-9_-]{6,64}$")
    val counter = AtomicInteger()
    @JvmField val networkCache = UmpConsentChecker()
    @JvmField val clock: Clock = CurrentTimeMillis.INSTANCE

    @JvmStatic fun current() = this

    fun apiBaseUrls(): List<String> = listOf(System.getProperty("ang.api.base", "https://api.samplevendor.example"))

    fun baseUrl(): String = apiBaseUrls().first()

    fun buildPostRequest(base: String, path: String, body: Any): Request = Request.Builder()
        .url(base.trimEnd('/') + path)
        .header("Accept", "application/json")
        .post(json.toJson(body).toRequestBody(jsonType))
        .build()

    /** Runs the call on the calling thread; bodies over 256 KiB are read as empty. */
    fun executeRequest(request: Request, client: OkHttpClient?): HttpResult =
        (client ?: this.client).newCall(request).execute().use {
            val body = it.body?.string().orEmpty()
            HttpResult(it.code, if (body.length > 262144) "" else body)
        }

    /** Posts a signed request to [path] and reads the reply (an error reply too) as an [ExternalEntitlementResponse]. */
    fun requestEntitlement(
        path: String, body: Any, nonce: String, requestHash: String, keyHash: String, deviceId: String, limit: Long
    ): Result<ExternalEntitlementResponse> = runCatching {
        val reply = executeRequest(buildPostRequest(baseUrl(), path, body), null)
        check(reply.body.isNotBlank()) { "HTTP ${reply.status}" }
        parser.parse(ExternalEntitlementResponse::class.java, reply.body) ?: error("HTTP ${reply.status}")
    }

    fun normalizeLicenseKey(key: String?): String? = key?.trim()?.uppercase()?.takeIf { Regex("^[A-Z0-9-]{8,64}$").matches(it) }

    fun toInstant(millis: Long?): Instant? = millis?.takeIf { it > 0 }?.let(Instant::ofEpochMilli)

    fun ExternalRedeemRequest(
        requestNonce: String, includePremiumNodes: Boolean, installationPublicKey: String,
        installationSignature: String, deviceId: String, code: String
    ): Any = `ExternalEntitlementApi$ExternalRedeemRequest`(
        requestNonce, includePremiumNodes, installationPublicKey, installationSignature, deviceId, code
    )

    fun ExternalEntitlementRequest(
        requestNonce: String, installationPublicKey: String, installationSignature: String, deviceId: String
    ): Any = `ExternalEntitlementApi$ExternalEntitlementRequest`(requestNonce, installationPublicKey, installationSignature, deviceId)
}
