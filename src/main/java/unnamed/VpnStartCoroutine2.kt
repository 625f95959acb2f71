/*
 * Picks a server on the IO dispatcher, then acts only if the request is still current. That means
 * the holder's state is current, the manager's start sequence still matches, and no transaction is
 * in progress. A null or blank selection clears the running flag. Otherwise the code records a
 * direct-start transaction in the settings store, publishes a new status, launches the start loop
 * in the view model scope and starts the timeout watcher.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.valrero.proxy.R
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VpnStartCoroutine2(
    private val state: VpnState,
    private val manager: VpnViewModel,
    private val requestSequence: Long,
    private val request: StartRequest?,
    private val fallback: FallbackRequest?,
    private val settings: VpnSettings,
    private val clock: ClockSource,
) {
    suspend fun run() {
        // The task yields a String and Number pair or null, and the unchecked cast is not checked
        // until the members are used.
        @Suppress("UNCHECKED_CAST")
        val selection = withContext(
            Dispatchers.IO,
            ServerSelectionTask(state, settings, clock, request, manager, fallback, null, 2)
        ) as Pair<String, Number>?
        if (
            VpnStateHolder.isCurrent(this.state) &&
            this.manager.startSequence == this.requestSequence &&
            this.manager.currentTransactionState() == VpnTransactionState.NONE
        ) {
            // A null selection triggers a state-change retry, while a blank first element shows a
            // toast instead.
            if (selection == null || selection.first.isBlank()) {
                val app: Application
                this.manager.getVpnRunningState().value = false
                if (selection == null) {
                    this.manager.notifyStateChangedAndRetry()
                    return
                }
                app = this.manager.application
                ToastUtils.show(app, R.string.title_file_chooser)
                return
            }
            val paNewGuid = selection.first
            val paParentGuid = selection.second
            // Record the direct-start transaction before launching the start loop.
            val n = this.manager.settingsStore
            n.set("DIRECT_STARTING", "vpn_transaction")
            this.manager.settingsStore.set(paNewGuid, "vpn_transaction_target_guid")
            this.manager.settingsStore.set(UUID.randomUUID().toString(), "vpn_start_operation_token")
            // The baseline is taken from the request first, then from the fallback, and is 0 when
            // both are null.
            this.manager.settingsStore.set(this.request?.baseline ?: this.fallback?.baseline ?: 0L, "vpn_timeout_start_sequence_baseline")
            this.manager.settingsStore.set("", "vpn_superseded_start_operation_token")
            this.manager.settingsStore.set("", "vpn_transaction_token")
            // The deadline is 25 seconds from now, so a start at 1,000,000 ms stores 1,025,000.
            this.manager.settingsStore.set(System.currentTimeMillis() + 25000L, "vpn_transaction_deadline")
            this.manager.settingsStore.set(Integer.valueOf(0), "vpn_stop_retry_count")
            val bl = false
            this.manager.settingsStore.set(bl, "vpn_stop_timed_out")
            this.manager.settingsStore.set(bl, "vpn_stop_unrecovered_reported")
            // The status is computed after every write above, so it reflects the new transaction.
            this.manager.cancelFlow.value = this.manager.computeStatus()
            val operationToken = this.manager.getStartOperationToken()
            val sequence = this.manager.startSequence
            val atomicLong = AtomicLong(0L)
            val coroutineScope = this.manager.viewModelScope
            // The Number is converted with toLong, so any fractional part is truncated before the
            // loop receives it. The loop also gets a new counter that starts at 0.
            coroutineScope.launch(
                Dispatchers.IO,
                block = RunStartLoop(
                    state,
                    settings,
                    paParentGuid.toLong(),
                    request,
                    operationToken,
                    paNewGuid,
                    clock,
                    atomicLong,
                    manager,
                    sequence,
                    fallback,
                    null
                )
            )
            this.manager.startTimeoutWatcher()
            return
        }
        // A stale request, or one made while a transaction is in progress, falls through here and
        // drops the selection.
        return
    }
}
