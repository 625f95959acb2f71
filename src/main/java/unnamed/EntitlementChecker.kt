/*
 * Tracks whether the current license is entitled and publishes the outcome as a ConsentState
 * through one StateFlow. refreshStateAt reads the license from licenseProvider, applies it under
 * lock through syncLicense, recomputes the state, and while it is still CHECKING starts at most
 * one runRefreshLoop that calls verifier with backoff. version works as an optimistic check: a
 * value read outside the lock is applied only if version has not moved meanwhile, and any change
 * to license or result bumps it. updateToken and recordVerification let an externally supplied
 * token set VALID or INVALID directly, bypassing the verifier.
 */
package unnamed

import android.os.SystemClock
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs periodic license verification and exposes a single [ConsentState] source.
 */
class EntitlementChecker(
    private val scope: CoroutineScope,
    private val licenseProvider: () -> License?,
    private val verifier: (License) -> VerifyResult
) {
    /**
     * Wall-clock time, compared against entitlement expiresAt values and passed to
     * License.nextCheck.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Monotonic time, used only to stamp retryAt after each verifier attempt.
     */
    @JvmField val backoffProvider: () -> Long = { SystemClock.elapsedRealtime() }
    /**
     * Backoff before the 2nd and 3rd attempts: failures 1 waits 250 ms and failures 2 waits 1000
     * ms; failures reaching 3 (size + 1) ends the loop.
     */
    private val retryDelays: List<Long> = listOf(
        TimeUnit.MILLISECONDS.toMillis(250),
        TimeUnit.SECONDS.toMillis(1)
    )
    private val timeoutMs = TimeUnit.SECONDS.toMillis(5)
    @JvmField val graceMs = TimeUnit.SECONDS.toMillis(30)

    /**
     * Distinguishes the first syncLicense call from a later call where the license is still null,
     * so the first call always resets.
     */
    private var keySet = false
    private var license: License? = null

    /**
     * Bumped whenever license, result or a token update changes, so stale snapshots taken outside
     * the lock are discarded.
     */
    @Volatile
    private var version = 0L
    @JvmField var result: VerifyResult? = null
    @JvmField var failures = 0
    @JvmField var retryAt = Long.MIN_VALUE
    /**
     * Non-null while a refresh loop exists; it guarantees that refreshStateAt launches at most one
     * loop.
     */
    private var refreshJob: Job? = null
    /**
     * Pending coroutine that re-evaluates the state when the current entitlement period expires.
     */
    @JvmField var checkJob: Job? = null

    @JvmField val lock = Any()
    private val consentState = MutableStateFlow(ConsentState.CHECKING)
    val consentStateFlow: StateFlow<ConsentState> = consentState.asStateFlow()

    /**
     * Waits at most 5 s for a settled state and returns CHECKING on timeout; refreshState first
     * makes sure a verification loop is running.
     */
    suspend fun awaitState(): ConsentState =
        withTimeoutOrNull(timeoutMs) {
            refreshState()
            consentStateFlow.first { it != ConsentState.CHECKING }
        } ?: ConsentState.CHECKING

    /**
     * Invalidates in-flight snapshots and clears the verdict and failure count before applying the
     * token, so the next verification starts fresh.
     */
    fun updateToken(token: String?) {
        synchronized(lock) {
            version += 1
            result = null
            failures = 0
        }
        if (token != null) {
            recordVerification(token, true)
        }
        refreshState()
    }

    /** Must be called only while holding [lock]. */
    fun syncLicense(current: License?, now: Long) {
        // A changed license (by equals) drops the old verdict, the failure count and the expiry
        // timer, since they belonged to the previous license.
        if (!keySet || current != license) {
            keySet = true
            license = current
            version += 1
            result = null
            failures = 0
            checkJob?.cancel()
            checkJob = null
        }
        val job = checkJob
        if ((job == null || !job.isActive) && scope.isActive && current != null) {
            val entitlement = current.nextCheck(now)
            if (entitlement != null) {
                val wait = entitlement.expiresAt - now
                // Past expiries (negative wait) schedule nothing; for example, expiresAt 10000
                // with now 4000 delays 6000 ms and then refreshes.
                if (0L <= wait && wait < Long.MAX_VALUE) {
                    // Re-evaluate once the current entitlement period ends
                    checkJob = scope.launch {
                        delay(wait)
                        refreshState()
                    }
                }
            }
        }
    }

    /**
     * Accepts the verdict only when the token equals the proof key parsed from the current license
     * key; any missing piece or mismatch returns silently without changing state.
     */
    fun recordVerification(token: String, status: Boolean) {
        val verifyVersion = version
        val current = licenseProvider() ?: return
        val licenseKey = current.key.takeIf { it.isNotBlank() } ?: return
        val signed = ProofParser.parse(licenseKey) ?: return
        if (signed.proofKey() != token) return
        val now = clock()
        synchronized(lock) {
            // Something changed state since the snapshot, so this verdict may refer to an older
            // license and is dropped.
            if (version != verifyVersion) return
            syncLicense(current, now)
            val newResult = if (status) VerifyResult.VALID else VerifyResult.INVALID
            // version is bumped only on a real change, which also voids any verifier attempt still
            // in flight.
            if (result != newResult) {
                version += 1
                result = newResult
            }

            consentState.value = computeState(now)
        }
    }

    /**
     * Retries verification with the configured delays until the state leaves
     * [ConsentState.CHECKING] or the attempts run out.
     */
    suspend fun runRefreshLoop() {
        try {
            // Carries an attempt across its backoff delay so it can be checked against the license
            // again after waking.
            var delayed: Pair<Long, License?>? = null
            while (true) {
                val attempt: Pair<Long, License?>
                val resumed = delayed
                delayed = null
                if (resumed != null) {
                    // The license changed during the retry delay, so start over
                    if (licenseProvider() != resumed.second) continue
                    attempt = resumed
                } else {
                    val verifyVersion = version
                    val token = licenseProvider()
                    var retryAttempt: Pair<Long, License?>? = null
                    var retryDelay = 0L
                    synchronized(lock) {
                        if (version == verifyVersion) {
                            syncLicense(token, clock())
                            // Stops once the state is settled or three attempts have failed; the
                            // finally block then clears refreshJob.
                            if (computeState(clock()) != ConsentState.CHECKING || failures >= retryDelays.size + 1) return
                            retryAttempt = Pair(version, license)
                            // The first attempt (failures 0) runs at once; later ones wait
                            // retryDelays[failures - 1].
                            retryDelay = if (failures != 0) retryDelays[failures - 1] else 0L
                        }
                    }

                    // A null here means version moved before the lock was taken, so the snapshot
                    // is retaken.
                    val next = retryAttempt ?: continue

                    if (retryDelay > 0) {
                        delay(retryDelay)
                        delayed = next
                        continue
                    }
                    attempt = next
                }

                val verified = try {
                    val target = attempt.second
                    if (target != null) verifier(target) else VerifyResult.RETRYABLE_FAILURE
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    VerifyResult.RETRYABLE_FAILURE
                }
                val verifyVersion = version
                val token = licenseProvider()
                synchronized(lock) {
                    if (version == verifyVersion) {
                        syncLicense(token, clock())
                        // The result is stored only if the license and version are still those the
                        // attempt started with; otherwise the state is just recomputed.
                        if (version == attempt.first && license == attempt.second) {
                            result = verified
                            failures += 1
                            retryAt = backoffProvider()
                        }

                        consentState.value = computeState(clock())
                    }
                }
            }
        } finally {
            synchronized(lock) {
                refreshJob = null
            }
            // Runs after refreshJob is cleared, so a new loop can start if the state is still
            // CHECKING and attempts remain.
            refreshState()
        }
    }

    fun refreshState(): ConsentState = refreshStateAt(clock())

    fun refreshStateAt(now: Long): ConsentState {
        // Up to three tries to take a consistent snapshot; if version keeps changing, it returns
        // CHECKING without publishing.
        repeat(3) {
            val expectedVersion = version
            val token = licenseProvider()
            var job: Job? = null
            var newState: ConsentState? = null
            synchronized(lock) {
                if (version == expectedVersion) {
                    syncLicense(token, now)

                    val computed = computeState(now)
                    newState = computed
                    consentState.value = computed

                    if (scope.isActive && refreshJob == null && computed == ConsentState.CHECKING && failures < retryDelays.size + 1) {
                        // Launched lazily so refreshJob is recorded before the loop can run; the
                        // job is started only after the lock is released.
                        job = scope.launch(start = CoroutineStart.LAZY) {
                            runRefreshLoop()
                        }
                        refreshJob = job
                    }
                }
            }
            job?.start()
            newState?.let { return it }
        }
        return ConsentState.CHECKING
    }

    /**
     * No license gives CHECKING, and a license with no next check gives NOT_ENTITLED. VALID gives
     * ENTITLED only with a non-blank key, INVALID gives NOT_ENTITLED, and a null or retryable
     * result stays CHECKING.
     */
    fun computeState(now: Long): ConsentState {
        val token = license ?: return ConsentState.CHECKING
        token.nextCheck(now) ?: return ConsentState.NOT_ENTITLED
        return when (result) {
            VerifyResult.VALID -> if (!token.key.isBlank()) ConsentState.ENTITLED else ConsentState.CHECKING
            VerifyResult.INVALID -> ConsentState.NOT_ENTITLED
            else -> ConsentState.CHECKING
        }
    }
}
