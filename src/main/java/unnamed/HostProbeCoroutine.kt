/*
 * Tries external API hosts one at a time until a probe succeeds, within a 20-second overall
 * budget. Configured hosts come first, then the distinct fallback hosts that are not already
 * configured. A preferred host or the prioritizeFallbacks flag reorders this list. Each attempt
 * gets a timeout picked by host kind and capped by the remaining budget, and an IOException moves
 * the loop on to the next host.
 */
package unnamed

import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class HostProbeCoroutine(
    private val configuredHosts: List<HostEntry>,
    private val fallbackHosts: List<String>,
    private val preferredHost: HostEntry?,
    private val timeouts: ProbeTimeouts,
    private val probeFunction: SuspendTaskRunner,
) {
    suspend fun run(): Any? {
        val clock = timeouts.clock
        val prioritizeFallbacks = timeouts.prioritizeFallbacks
        val configured = configuredHosts.toMutableList()
        val fallbacks =
            fallbackHosts
                .distinct()
                .filter { fallbackHost -> configured.none { it.host == fallbackHost } }
                .map { fallbackHost ->
                    HostEntry(
                        host = fallbackHost,
                        syncConfigsInBackground = true,
                        isFallback = true,
                    )
                }
        var candidates = (configured + fallbacks)
        val matchedPreferred =
            preferredHost?.takeIf { candidates.any { host -> host.host == it.host && host.isFallback == it.isFallback } }
        // A matched fallback preference is swapped for a new entry with the same host and fallback
        // flag.
        val preferred =
            matchedPreferred?.let { if (it.isFallback) HostEntry(it.host, true, it.isFallback) else it }
        if (prioritizeFallbacks) {
            // Example: configured [a, b], fallbacks [x] and no preferred host give [a, x, b];
            // distinctBy keeps the first entry per host.
            candidates =
                (listOfNotNull(preferred ?: configured.firstOrNull() ?: fallbacks.firstOrNull()) + fallbacks + configured)
                    .distinctBy { it.host }
        } else if (preferred != null) {
            candidates =
                listOf(preferred) + candidates.filterNot { it.host == preferred.host }
        }
        // Only configured hosts other than this first non-fallback one count as needing a sync.
        val hostToSync = candidates.firstOrNull { !it.isFallback }
        var attempt = 0
        var fallbackAttempted = false
        var lastError: IOException? = null
        val overallDeadlineMillis = clock() + 20_000L
        for (currentHost in candidates) {
            coroutineContext.ensureActive()
            val remainingBudgetMillis = overallDeadlineMillis - clock()
            if (remainingBudgetMillis <= 0L) {
                throw SocketTimeoutException("External API deadline exceeded")
            }
            val shouldSyncForThisAttempt =
                !currentHost.isFallback &&
                    currentHost != hostToSync
            // 8000 ms is held back from the probe only in normal order, for a host needing sync,
            // while fallbacks exist and none has been tried yet.
            val syncBudgetMillis =
                if (!prioritizeFallbacks && shouldSyncForThisAttempt && fallbacks.isNotEmpty() && !fallbackAttempted) {
                    8000L
                } else {
                    0L
                }
            // Skip the host when reserving the sync budget leaves too little time for the probe itself
            if (syncBudgetMillis > 0L &&
                remainingBudgetMillis - syncBudgetMillis < timeouts.minAttemptMillis
            ) {
                continue
            }
            val perAttemptTimeoutMillis =
                if (currentHost.isFallback) {
                    timeouts.fallbackTimeoutMillis
                } else if (prioritizeFallbacks && currentHost.host == configured.firstOrNull()?.host) {
                    2000L
                } else if (prioritizeFallbacks) {
                    8000L
                } else if (!shouldSyncForThisAttempt) {
                    timeouts.primaryTimeoutMillis
                } else {
                    timeouts.syncTimeoutMillis
                }
            // Example: with 9000 ms left and 8000 ms reserved, the probe is capped at 1000 ms even
            // if the chosen timeout is larger.
            val timeoutMillis = minOf(perAttemptTimeoutMillis, remainingBudgetMillis - syncBudgetMillis)
            if (timeoutMillis <= 0L) continue
            // Once a fallback has been tried, later hosts reserve no sync budget.
            if (currentHost.isFallback) fallbackAttempted = true
            try {
                return probeFunction.invoke(
                    ProbeRequest(
                        endpoint = currentHost.host,
                        timeoutMillis = timeoutMillis,
                        priorRetryCount = attempt,
                        syncConfigsInBackground = currentHost.syncConfigsInBackground,
                        skipConfigSync = currentHost.isFallback,
                    ),
                )
            } catch (exception: IOException) {
                // Only IOExceptions are caught. The failure count becomes priorRetryCount for the
                // next probe, and skipped hosts add nothing to it.
                lastError = exception
                attempt += 1
            }
            coroutineContext.ensureActive()
        }
        // The generic error is thrown only when no probe ran, for example when the candidate list
        // is empty or every host was skipped.
        throw lastError ?: IOException("No external API host configured")
    }
}
