/*
 * One job class whose constructors pick a label and fill generic slots, and invoke dispatches on
 * that label. Label 0 waits until a wall-clock deadline, then completes a stop only if the manager
 * still has the same stopping state and guid. Label 1 continues a test run only while it is
 * current, posting a message and launching the next round. Label 3 forwards its arguments to the
 * monitor call. Label 2 and any other label first wait waitTime and then do their work under a
 * mutex.
 */
package unnamed

import android.net.Network
import android.net.NetworkCapabilities
import com.belvetec.ang.service.V2RayTestService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration

class V2RayTestJob private constructor(
    private val label: Int,
    private val deadline: Long,
    private val waitTime: Duration,
    private val argument: Any?,
    private val owner: Any?,
    private val target: Any?,
    private val count: Int
) {

    /**
     * For label 1, the run id is stored in the deadline slot and the message in argument.
     */
    constructor(count: Int, runId: Long, service: V2RayTestService, message: String) :
        this(1, runId, Duration.ZERO, message, service, null, count)

    constructor(deadline: Long, viewModel: VpnConnectionManager, state: ServiceState, guid: String) :
        this(0, deadline, Duration.ZERO, guid, state, viewModel, 0)

    constructor(waitTime: Duration, argument: Any?, label: Int) :
        this(label, 0L, waitTime, argument, null, null, 0)

    constructor(monitor: dramerex.q22, deadline: Long, network: Network, capabilities: NetworkCapabilities) :
        this(3, deadline, Duration.ZERO, capabilities, network, monitor, 0)

    suspend operator fun invoke(coroutineScope: CoroutineScope) {

        when (label) {
            0 -> {
                val guid = argument as String
                val state = owner as ServiceState
                val viewModel = target as VpnConnectionManager
                val remaining = deadline - System.currentTimeMillis()
                // A deadline already passed gives a wait of 0. State and guid are checked again
                // after waiting, so a stop that was replaced in the meantime is not completed.
                delay(if (remaining < 0) 0 else remaining)
                if (viewModel.currentState() == state && viewModel.currentGuid() == guid &&
                    (state == ServiceState.DIRECT_START_TIMEOUT_STOPPING || state == ServiceState.EXPLICIT_STOP ||
                        state == ServiceState.NODE_SWITCH_STOPPING || state == ServiceState.START_TIMEOUT_STOPPING)
                ) {
                    viewModel.completeStop(guid)
                }
            }
            1 -> {
                val service = owner as V2RayTestService
                // Only the still-running, current test run may go on
                if (coroutineScope.isActive && deadline == service.testRunId) {
                    // Here deadline holds the run id; a newer run changes testRunId, so a stale
                    // job neither posts nor launches another round.
                    TestNotifier.post(service, argument as String)
                    service.serviceScope.launch {
                        TestRoundJob(service.testOptions, service, service.testTimeout, service.testType, count)(this)
                    }
                }
            }
            2 -> {
                delay(waitTime)
                val source = argument as dramerex.dr
                source.h.withLock {
                    source.j = source.b()
                    source.k = null
                }
            }
            3 -> {
                (target as dramerex.q22).a(deadline, owner as Network, argument as NetworkCapabilities, false)
            }
            else -> {
                delay(waitTime)
                val source = argument as dramerex.lu2
                // The value is read while holding the lock, but execute runs only after the lock
                // is released, so it never runs inside the locked section.
                val task = source.e.withLock {
                    source.h
                }
                task.execute()
            }
        }

    }

}
