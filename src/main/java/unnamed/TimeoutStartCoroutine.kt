/*
 * Both helpers act on the results of background work only while the manager still holds the state
 * that the caller captured. startTimeoutWatch waits for a start deadline. It then retries the
 * start, and if that same start is still pending it moves into a timeout-stopping transaction.
 * prepareRealPingBatch computes a fastest-node snapshot on IO and queues a real-ping batch. On
 * failure it runs a fallback on the main dispatcher.
 */
package unnamed

import android.util.Log
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun VpnConnectionManager.startTimeoutWatch(state: VpnState, token: String, r: String, guid: String, seq: Long, deadlineAt: Long) {
    // Wait until the start deadline has passed
    delay((deadlineAt - System.currentTimeMillis()).coerceAtLeast(0L))
    // The watch exits unless the state is one of the two starting states and the state, token,
    // target guid and sequence all still match the captured values.
    if (currentTransactionState() != state || state != VpnState.DIRECT_STARTING && state != VpnState.NODE_SWITCH_STARTING || currentTransactionToken() != token || getStartOperationToken() != r || getTransactionTargetGuid() != guid || startSequence != seq) return
    val resolvedState = reconcileVpnState(null)
    if (resolvedState) return
    resetConnectionState()
    // The sequence is captured after the reset, so that later checks detect any start issued while
    // the IO call runs.
    val baselineSequence = startSequence
    val seq = withContext(Dispatchers.IO) {(ResolveRequest(r, guid).run())
    }
    if (isAwaitingProxyState() || startSequence != baselineSequence || currentTransactionState() != state || currentTransactionToken() != token || getStartOperationToken() != r || getTransactionTargetGuid() != guid) return
    // A resolved value of zero or less falls back to the stored baseline, or to 0 if none is
    // stored. For example, a value of 0 with nothing stored yields 0.
    val newSeq = if (seq > 0L) {
        seq
    } else {
        (settingsStore.get("vpn_timeout_start_sequence_baseline") as Long?)
    } ?: 0L
    tryDispatchStart(StopReason.START, newSeq)
    // If the same start is still pending after the retry, it is treated as timed out.
    if (isAwaitingProxyState() || startSequence != baselineSequence || currentTransactionState() != state || currentTransactionToken() != token || getStartOperationToken() != r || getTransactionTargetGuid() != guid) return
    val stoppingState = when (state) {
        VpnState.NODE_SWITCH_STARTING -> VpnState.START_TIMEOUT_STOPPING
        VpnState.DIRECT_STARTING -> VpnState.DIRECT_START_TIMEOUT_STOPPING
        else -> return
    }
    beginTransaction(stoppingState, UUID.randomUUID().toString(), reconnectRequested = true, requeue = false, generation = newSeq)
}

private suspend fun VpnConnectionManager.prepareRealPingBatch(selectionGeneration: Long, ping: ArrayList<UnfinishedProtobufPacket>, pingNumber: Array<out String>, tag: String, selectionBaseline: FallbackBaseline, profileId: Long, startSeq: Long, changeTime: Long) {
    try {
        val fastestDelaySnapshot = withContext(Dispatchers.IO) {
            TaskCoroutine(selectionBaseline, this@prepareRealPingBatch).run()
        }
        // A newer server selection supersedes this one, so its result is dropped and no batch is
        // queued.
        if (lastServerSequence != selectionGeneration) return
        // The snapshot is paired with startSeq only when no active profile is set and the profile
        // id, start sequence and change time are unchanged. Otherwise fastestNode is cleared.
        fastestNode = if (
        fastestDelaySnapshot != null &&
        activeProfile == null &&
        activeProfileId == profileId &&
        startSequence == startSeq &&
        lastChangeTime == changeTime // These values must match
        ) {
            fastestDelaySnapshot to startSeq
        } else {
            null
        }
        errorEvents.enqueue(RealPingBatchJob(this, ping, pingNumber, tag, selectionGeneration))
    } catch (ke: CancellationException) {
        throw ke
    } catch (throwable: Exception) {
        Log.e("Shadowrocket", "Failed to prepare real-ping batch", throwable)
        withContext(Dispatchers.Main) {
            RealPingFallback(selectionGeneration, this@prepareRealPingBatch, tag).run()
        }
    }
}
