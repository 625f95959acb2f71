/*
 * Verifies the user's subscription as a background coroutine job and reports a status in the job's
 * output data. It first waits for the application's security check and reserves a verification
 * generation. It then asks Play Billing for subscription purchases and turns them into a local
 * entitlement; when Billing can't be built, connected or queried, or an exception escapes, it
 * fetches a server credential for the same generation instead. Successful paths end in
 * finishWithOutcome and retries go through retryResult, which becomes a terminal success once the
 * attempt budget runs out. A shared completed flag decides whether cleanup releases the reserved
 * generation, and any Billing client that was built is closed last.
 */
package com.belvetec.ang.handler

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.belvetec.ang.AngApplication
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import unnamed.ApplyResult
import unnamed.ConfigKeys
import unnamed.PremiumNodeManager
import unnamed.RetryOutcome as ProofDecision
import unnamed.PurchaseStatus
import unnamed.RetryBudget
import unnamed.RetryOutcome
import unnamed.ServerUnavailable
import unnamed.Subscription
import unnamed.SubscriptionVerificationSteps
import unnamed.VpnManager2
import unnamed.awaitConnection

/**
 * WorkManager job that verifies the subscription through Play Billing, falling back to the server
 * when Billing is unavailable, and reports the outcome in the result data.
 */
class SubscriptionVerificationWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    /**
     * The verification body runs guarded: an exception escaping it (other than cancellation) ends
     * as an ordinary retry through retryResult.
     */
    override suspend fun doWork(): Result = try { runVerification() } catch (e: CancellationException) { throw e } catch (e: Exception) {
        retryResult()
    }

    private suspend fun runVerification(): Result {
        val ctx = applicationContext
        val home = ctx as AngApplication
        // A failed security check ends as a success carrying SECURITY_BLOCKED rather than a retry,
        // so WorkManager does not rerun the job. No generation is reserved yet, so cleanup has
        // nothing to release.
        if (!home.awaitSecurityCheck().passed) return finishWithOutcome(PurchaseStatus.SECURITY_BLOCKED)

        var billingClient: BillingClient? = null
        var generation: Long? = null
        // Set only once some path has produced a real result for the reserved generation. While it
        // stays false, the finally block releases the generation.
        var completed = false
        try {
            // If no generation can be read, the job retries at once and generation stays null, so
            // cleanup skips the release.
            val newServer = ConfigKeys.saveVerificationGeneration()
                ?: run {
                    Log.e(TAG, "Failed to persist subscription verification generation")
                    return retryResult()
                }
            generation = newServer
            val client = createBillingClient()
            billingClient = client
            if (client == null) {
                Log.e(TAG, "Failed to create BillingClient")
                // The server result is only marked completed when the server actually answered; a
                // null result means the server was unavailable, and the job retries.
                return verifyWithServer(newServer)?.also { completed = true } ?: retryResult()
            }

            val startResult = awaitBillingConnection(client)
            if (startResult != 0) {
                Log.e(TAG, "Failed to connect to BillingClient: $startResult")
                // When the server is also unavailable, the Billing connection code decides between
                // retrying and finishing, for example -3 after the connect timeout.
                return verifyWithServer(newServer)?.also { completed = true }
                    ?: resultForBillingError(startResult, true)
            }

            val purchasesResult = client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build())
            val localResult = if (purchasesResult.billingResult.responseCode == 0) {
                // Purchases are only evaluated locally after a zero response code; the generation
                // is passed along so the result is tied to this run.
                SubscriptionVerificationSteps.launchLocalPlay(ctx, purchasesResult.purchasesList, newServer)
            } else {
                Log.e(TAG, "Subscription purchase query failed: ${purchasesResult.billingResult.responseCode}, ${purchasesResult.billingResult.debugMessage}")
                return verifyWithServer(newServer)?.also { completed = true }
                    ?: resultForBillingError(purchasesResult.billingResult.responseCode, true)
            }

            return when (localResult) {
                is Subscription -> {
                    val applyOutcome = SubscriptionVerificationSteps.applyEntitlement(
                        context = ctx,
                        entitled = localResult.entitled,
                        generation = newServer,
                        expiresAtMillis = localResult.expiresAtMillis,
                        refreshAfterMillis = localResult.refreshAfterMillis,
                        productId = localResult.productId
                    )
                    val applyResult = applyOutcome
                    // Set before the proof decision, so the generation is kept and not released
                    // even when that decision is RETRY.
                    completed = true
                    var retryDelivery = false
                    when (if (applyResult == ApplyResult.RETRYABLE_FAILURE) ProofDecision.RETRY else ProofDecision.COMPLETE) {
                        ProofDecision.COMPLETE -> {
                            // Delivery is only checked when the entitlement was newly applied;
                            // other complete outcomes finish directly.
                            if (applyResult == ApplyResult.APPLIED && !isDeliveryComplete(localResult, newServer)) {
                                Log.e(TAG, "Subscription credential or premium node delivery needs a retry")
                                retryDelivery = true
                            }
                            // The lambda's value picks the job result: retry when delivery must be
                            // redone, otherwise COMPLETED.
                            run {
                                if (retryDelivery) retryResult() else finishWithOutcome()
                            }
                        }

                        ProofDecision.RETRY -> {
                            Log.e(TAG, "Local entitlement proof could not be sealed; retrying verification")
                            retryResult()
                        }
                    }
                }

                // completed stays false here, so the generation reserved for this run is released
                // before the retry.
                ServerUnavailable -> {
                    Log.e(TAG, "Server subscription verification is temporarily unavailable")
                    retryResult()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not turned into a server fallback or a
            // retry by the generic catch below.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error during subscription verification", e)
            val pending = generation
            // The server fallback is only possible once a generation was reserved; an exception
            // before that point goes straight to a retry.
            val serverResult = if (pending == null) null else verifyWithServer(pending)
            return if (serverResult != null) {
                completed = true
                serverResult
            } else {
                retryResult()
            }
        } finally {
            // The nested finally ensures endConnection still runs when cleanup throws, including
            // on cancellation.
            try {
                try {
                    reconcileCleanup(completed, generation)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to reconcile verification cleanup", e)
                }
            } finally {
                try {
                    billingClient?.endConnection()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to close verification BillingClient", e)
                }
            }
        }
    }

    /** Releases a generation that was reserved but never brought to a result. */
    private fun reconcileCleanup(completed: Boolean, generation: Long?) {
        if (!completed) {
            if (generation != null) {
                // The activity message is sent only when the release call reports something back
                // (a non-null result).
                if (SubscriptionVerificationSteps.releaseGeneration(generation, applicationContext) != null) {
                    VpnManager2.sendMsg(applicationContext, VpnManager2.ACTION_ACTIVITY, 81, "")
                }
            }
        }
    }

    // A connection that does not answer in time counts as response code -3.
    private suspend fun awaitBillingConnection(billingClient: BillingClient): Int =
        withTimeoutOrNull(BILLING_CONNECT_TIMEOUT_MS) {
            // A null from the timeout, after 15 seconds without an answer, becomes -3.
            billingClient.awaitConnection()
        } ?: -3

    private fun createBillingClient(): BillingClient? {
        return try {
            val listener = PurchasesUpdatedListener { _, _ -> }
            val builder = BillingClient.newBuilder(applicationContext)
            builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build())
            builder.setListener(listener)
            // Any exception while building, such as one thrown from the builder, yields null, and
            // the caller then falls back to the server.
            // builder.autoReconnect: Billing 7.1.1 has no automatic service reconnection.
            builder.build()
        } catch (e: Exception) {
            Log.e(TAG, "Error creating BillingClient", e)
            null
        }
    }

    /**
     * Returns null only when the server is unavailable, so each caller can choose its own
     * fallback. Every other outcome is already a final job result.
     */
    private suspend fun verifyWithServer(newServer: Long): Result? {
        val ctx = applicationContext
        return when (val result = SubscriptionVerificationSteps.fetchSubscriptionCredential(ctx, newServer)) {
            is Subscription -> {
                val applyResult = SubscriptionVerificationSteps.applyEntitlement(
                    context = ctx,
                    entitled = result.entitled,
                    generation = newServer,
                    expiresAtMillis = result.expiresAtMillis,
                    refreshAfterMillis = result.refreshAfterMillis,
                    productId = result.productId
                )
                // Only RETRYABLE_FAILURE leads to a retry. Every other apply result counts as
                // complete.
                when (if (applyResult == ApplyResult.RETRYABLE_FAILURE) ProofDecision.RETRY else ProofDecision.COMPLETE) {
                    ProofDecision.COMPLETE -> {
                        if (applyResult == ApplyResult.APPLIED && !isDeliveryComplete(result, newServer)) {
                            Log.e(TAG, "Rotated credential or premium node delivery needs a retry")
                            retryResult()
                        } else {
                            finishWithOutcome()
                        }
                    }

                    ProofDecision.RETRY -> {
                        Log.e(TAG, "Server refresh was definitive but local proof persistence failed")
                        retryResult()
                    }
                }
            }

            ServerUnavailable -> null
        }
    }

    private fun isDeliveryComplete(
        result: Subscription,
        newServer: Long
    ): Boolean {
        var delivered = true
        var needsRetry = false
        // The credential is stored and the nodes delivered only if executeGuarded runs the block
        // for this generation. If it does not run, delivered stays true and the method reports the
        // delivery as complete.
        val executed = SubscriptionVerificationSteps.executeGuarded(newServer) {
            delivered = PremiumNodeManager.storeCredential(applicationContext, result)
            needsRetry = PremiumNodeManager.deliverNodes(applicationContext)
        }
        if (executed && delivered) VpnManager2.sendMsg(applicationContext, VpnManager2.ACTION_ACTIVITY, 81, "")
        // A run that did execute needs a retry when storing the credential failed or the delivery
        // state asks for one.
        if (executed && (!delivered || needsRetry)) return false
        return true
    }

    private fun resultForBillingError(
        billingResponse: Int,
        acknowledged: Boolean,
    ): Result {
        // Responses -3, -1, 2, 6 and 12 are retried; any other one ends the current period.
        val decision = if (!acknowledged && billingResponse != -3 && billingResponse != -1 &&
            billingResponse != 2 && billingResponse != 6 && billingResponse != 12
        ) {
            // For example, with acknowledged false, response 3 finishes here, while response 6 is
            // retried.
            RetryOutcome.COMPLETE
        } else {
            RetryOutcome.RETRY
        }
        return when (decision) {
            RetryOutcome.RETRY -> retryResult()
            RetryOutcome.COMPLETE -> {
                // A non-zero attempt limit marks an immediate, one-off verification; zero marks a
                // periodic one.
                val immediate = inputData.getInt(KEY_MAX_ATTEMPTS, 0) != 0
                Log.e(
                    TAG,
                    "Permanent Billing response=$billingResponse; " + if (immediate) {
                        "finishing immediate verification without a completed business result"
                    } else {
                        "finishing this periodic verification interval"
                    }
                )

                // The billing response is included in the output so the caller can see why the job
                // finished without a completed result.
                finishWithOutcome(PurchaseStatus.BILLING_UNAVAILABLE, billingResponse)
            }
        }
    }

    private fun retryResult(): Result {
        val maxAttempts = inputData.getInt(KEY_MAX_ATTEMPTS, 0)
        val runAttemptCount = this.runAttemptCount
        require(maxAttempts >= 0) { "Maximum attempt count must not be negative" }
        require(runAttemptCount >= 0) { "Run attempt count must not be negative" }
        // runAttemptCount counts from zero. With maxAttempts 3, runs 0 and 1 retry and run 2
        // finishes with RETRY_EXHAUSTED. With maxAttempts 0, the job retries without limit.
        val budget = if (maxAttempts != 0 && runAttemptCount >= maxAttempts - 1) {
            RetryBudget.EXHAUSTED
        } else {
            RetryBudget.RETRY
        }
        return when (budget) {
            RetryBudget.RETRY -> Result.retry()
            RetryBudget.EXHAUSTED -> {
                Log.e(
                    TAG,
                    "Immediate subscription verification retry exhausted after $maxAttempts attempts"
                )
                finishWithOutcome(PurchaseStatus.RETRY_EXHAUSTED)
            }
        }
    }

    private fun finishWithOutcome(
        status: PurchaseStatus = PurchaseStatus.COMPLETED,
        billingResponse: Int? = null,
    ): Result {
        // Adds one because runAttemptCount is zero-based, so the first run reports 1 attempt.
        val currentAttempt = runAttemptCount + 1
        return buildOutcomeResult(status, currentAttempt, billingResponse)
    }

    /**
     * Every outcome is delivered as Result.success, so callers read the status from the data and
     * not from the WorkManager state. The billing response is null unless a Billing error ended
     * the run.
     */
    private fun buildOutcomeResult(
        status: PurchaseStatus,
        currentAttempt: Int,
        billingResponse: Int?,
    ): Result =
        Result.success(
            workDataOf(
                "verification_outcome" to status.code,
                "verification_attempts" to currentAttempt,
                "verification_billing_response" to billingResponse
            )
        )

    companion object {
        private const val TAG = "SubVerifyWorker"
        // Input key for the attempt limit; when it is absent the value is 0, meaning unlimited
        // retries.
        private const val KEY_MAX_ATTEMPTS = "max_attempts"
        // Upper bound for awaitBillingConnection.
        private const val BILLING_CONNECT_TIMEOUT_MS = 15_000L
    }
}
