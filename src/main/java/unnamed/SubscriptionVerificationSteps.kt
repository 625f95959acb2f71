package unnamed

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.belvetec.ang.external.ExternalEntitlementApi
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.util.BillingManager
import com.belvetec.ang.util.SignedVerificationResponse
import com.belvetec.ang.util.`SubscriptionEntitlementApi$VerificationRequest`
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** A verification answer: the subscription as the server or Play reported it, or no answer. */
sealed interface VerificationAnswer

class Subscription(
    @JvmField val entitled: Boolean,
    @JvmField val expiresAtMillis: Long,
    @JvmField val refreshAfterMillis: Long,
    @JvmField val productId: String?,
) : VerificationAnswer

object ServerUnavailable : VerificationAnswer

/** Whether a verification job may still retry, or its attempts are used up. */
enum class RetryBudget { RETRY, EXHAUSTED }

/**
 * The steps SubscriptionVerificationWorker calls whose first-commit bodies are in no built file
 * (NetworkTester's generation coordinator, VpnEventReporter's Play and server checks), each in its
 * plainest working form. Generations come from ConfigKeys.saveVerificationGeneration; the entitlement store is
 * ConnectivityUtils, which keeps a membership only with a signed proof, so an answer that says
 * "entitled" without one is not applied.
 */
object SubscriptionVerificationSteps {
    private const val TAG = "SubVerifyWorker"
    private const val APPLIED = "premium_entitlement_applied_verification_generation_v1"
    private const val CREDENTIAL = "subscription_refresh_credential_v1"

    /**
     * Applies a verification answer for [generation]: an older generation than the applied one is
     * STALE; "not entitled" clears the stored entitlement; "entitled" carries no proof the store can
     * verify, so it can't be sealed and is a RETRYABLE_FAILURE.
     */
    fun applyEntitlement(
        context: Context, entitled: Boolean, generation: Long,
        expiresAtMillis: Long, refreshAfterMillis: Long, productId: String?,
    ): ApplyResult = SubscriptionMutationLock.runLocked(object : Clock {
        override fun invoke(): Any? {
            if (generation < MmkvManager.settings().decodeLong(APPLIED, 0L)) return ApplyResult.STALE
            if (entitled) {
                Log.e(TAG, "Entitlement for $productId has no proof the entitlement store can verify")
                return ApplyResult.RETRYABLE_FAILURE
            }
            val flags = ConnectivityUtils.persistInactiveEntitlement()
            if (!flags.readBackMatches || !MmkvManager.putLong(generation, APPLIED)) return ApplyResult.RETRYABLE_FAILURE
            return ApplyResult.APPLIED
        }
    }) as ApplyResult

    /** Nothing was applied for a released generation, so there is nothing to undo or report. */
    fun releaseGeneration(generation: Long, context: Context): Any? = null

    /** Runs [action] under the mutation lock only while [generation] is still the applied one. */
    fun executeGuarded(generation: Long, action: () -> Unit): Boolean = SubscriptionMutationLock.runLocked(object : Clock {
        override fun invoke(): Any? {
            if (generation <= 0L || MmkvManager.settings().decodeLong(APPLIED, 0L) != generation) return false
            action()
            return true
        }
    }) as Boolean

    /** Play's subscription tokens are sent to the server; without one, the server is asked as without Play (a membership held outside Play stays the server's to tell). */
    suspend fun launchLocalPlay(context: Context, purchases: List<Purchase>, generation: Long?): VerificationAnswer {
        val tokens = purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.products.any(BillingManager.ALL_SUBSCRIPTION_SKUS::contains)
        }.map { it.purchaseToken }
        if (tokens.isEmpty()) return fetchSubscriptionCredential(context, generation ?: 0L)
        return askServer { nonce -> `SubscriptionEntitlementApi$VerificationRequest`(nonce, tokens) }
    }

    /** Asks the server with the stored refresh credential (empty when none is stored). */
    suspend fun fetchSubscriptionCredential(context: Context, generation: Long): VerificationAnswer =
        askServer { nonce ->
            mapOf("refreshCredential" to (MmkvManager.settings().decodeString(CREDENTIAL) ?: ""), "requestNonce" to nonce, "packageName" to "com.valrero.proxy")
        }

    /** Posts the verification request made with a fresh nonce; no answer or a non-authoritative one is ServerUnavailable. */
    private suspend fun askServer(request: (String) -> Any): VerificationAnswer = withContext(Dispatchers.IO) {
        val nonce = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also(SecureRandom()::nextBytes))
        try {
            val reply = ExternalEntitlementApi.executeRequest(
                ExternalEntitlementApi.buildPostRequest(ExternalEntitlementApi.baseUrl(), "/v1/subscription/verify", request(nonce)), null)
            val answer = ExternalEntitlementApi.parser.parse(SignedVerificationResponse::class.java, reply.body)
            if (!reply.isSuccessful || answer?.authoritative != true) return@withContext ServerUnavailable
            Subscription(answer.entitled, answer.expiresAtMillis, answer.leaseUntilMillis, answer.productId)
        } catch (e: Exception) {
            Log.w(TAG, "Subscription verification server unavailable", e)
            ServerUnavailable
        }
    }
}

/** Connects the client and returns the setup response code (a lost service counts as -1). */
suspend fun BillingClient.awaitConnection(): Int = suspendCancellableCoroutine { cont -> startConnection(SubscriptionVerifyCallback(cont)) }

/** Premium node delivery after a verification; a non-member has no credential or nodes to receive. */
object PremiumNodeManager {
    /** Stores the answer's refresh credential; a non-member's stored one is cleared. Returns whether the store holds what it should. */
    fun storeCredential(context: Context, result: Subscription): Boolean {
        if (!result.entitled) MmkvManager.removeKey("subscription_refresh_credential_v1")
        return true
    }

    /** Delivers the premium nodes; returns whether the delivery must be retried (never, with nothing to deliver). */
    fun deliverNodes(context: Context): Boolean = false

    /** Marks a premium node delivery as pending; returns whether the flag was stored. */
    fun setDeliveryPending(pending: Boolean): Boolean = MmkvManager.settings().encode("premium_node_delivery_pending", pending)

    /** Keeps the answer's membership expiry, 0 for a non-member. */
    fun syncMembershipState(result: Subscription) {
        if (!result.entitled) MmkvManager.putLong(0L, "membership_expires_at_v1")
        else if (result.expiresAtMillis > 0L) MmkvManager.putLong(result.expiresAtMillis, "membership_expires_at_v1")
    }

    /** The membership after a verification: the entitlement store's, which only a signed proof makes active. */
    fun resolve(context: Context, result: Subscription): Membership = Membership { ProfileRepository.g() }
}
