/*
 * Runs one of five coroutine routines, chosen by caseId, with two untyped arguments and a boolean
 * that each routine casts and reads in its own way. The matching constructor must therefore be
 * paired with the case id and argument types the chosen routine expects, or the casts fail at run
 * time. One routine delegates to a task runner. The others check entitlement before continuing a
 * MainActivity flow, prepare a VPN connect request, fetch and show a desktop link, or update
 * loader state based on a waterfall check.
 */
package unnamed

import dramerex.im0
import dramerex.iw2
import dramerex.p32
import dramerex.z23
import androidx.lifecycle.withResumed
import com.valrero.proxy.R
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.SubscriptionsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

// Holds several coroutine bodies; caseId selects the one that runs.
class ActivityCheckLambda private constructor(
    private val caseId: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Any? {

    /**
     * Case 0 stores the runner as firstArg and the block as secondArg, swapping them relative to
     * the parameter order.
     */
    constructor(block: TaskBlock, runner: TaskRunner, flag: Boolean) : this(0, runner, block, flag)

    /**
     * This overload and the next differ only in where the Boolean sits, which lets both be
     * declared with the same parameter types.
     */
    constructor(firstArg: Any?, secondArg: Any?, flag: Boolean, caseId: Int) : this(caseId, firstArg, secondArg, flag)

    constructor(firstArg: Any?, flag: Boolean, secondArg: Any?, caseId: Int) : this(caseId, firstArg, secondArg, flag)

    /**
     * Any id outside 0 to 3, such as 4 or -1, falls through to refreshWaterfall.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (caseId) {
        0 -> runTask()
        1 -> checkEntitlement()
        2 -> prepareConnection()
        3 -> requestDesktopLink()
        else -> refreshWaterfall()
    }

    /**
     * Only case 0 returns a value other than Unit: whatever the runner produces.
     */
    private suspend fun runTask(): Any? {
        val runner = firstArg as TaskRunner
        return runner.run(flag, AdsInitCoroutine(null, secondArg as TaskBlock, runner, flag))
    }

    /**
     * Fetches a consent state on the IO dispatcher, then acts in one of three ways: entitled,
     * still checking, or neither.
     */
    private suspend fun checkEntitlement(): Any? {
        val mainActivity = firstArg as MainActivity
        @Suppress("UNCHECKED_CAST")
        val onConsent = secondArg as (() -> Boolean)?
        val consentState = withContext(Dispatchers.IO, DelayedFlagCoroutine(2, null, 2))
        if (consentState == ConsentState.ENTITLED) {
            mainActivity.onEntitled()
            return Unit
        }
        if (consentState == ConsentState.CHECKING) {
            // While a check is in progress, a pending result is resolved with false and the flow
            // stops here without waiting.
            mainActivity.entitlementChecking = true
            val entitlementResult = mainActivity.entitlementResult
            if (entitlementResult != null) {
                entitlementResult.resolve(false)
            }
            return Unit
        }
        // readyFlag is cleared before the availability check, so it stays false even when the flow
        // ends there.
        mainActivity.readyFlag = false
        val context = mainActivity.getApplicationContext()
        if (!AvailabilityChecker.check(context, false)) {
            mainActivity.finishFlow(null, false)
            return Unit
        }
        // withResumed suspends until the activity is resumed, so the conditions are checked again
        // because they may have changed while waiting.
        mainActivity.lifecycle.withResumed {
            if (!mainActivity.entitlementChecking && mainActivity.isUiReady() && mainActivity.canContinue()) {
                if (MainActivity.hasCachedEntitlement()) {
                    mainActivity.onEntitled()
                } else if (onConsent != null && !onConsent()) {
                    // A null onConsent skips this branch and counts as consent, so the flow
                    // continues.
                    mainActivity.finishFlow(null, true)
                } else {
                    MainActivity.continueFlow(mainActivity, flag)
                }
            }
        }
        return Unit
    }

    private suspend fun prepareConnection(): Any? {
        val connectRequest = firstArg as ConnectRequest
        val vpnConnectionManager = secondArg as VpnConnectionManager
        // Stays false when flag is false or the IO attempt returns false.
        var checkPassed = false
        try {
            connectRequest.host.startSignal.awaitResolved()
            if (flag) {
                if (withContext(Dispatchers.IO, ConnectAttempt(vpnConnectionManager, null, 2))) {
                    checkPassed = true
                }
            }
            // The request may have been replaced while this routine was suspended, so a stale
            // request is failed with no message.
            if (!vpnConnectionManager.isCurrent(connectRequest)) {
                vpnConnectionManager.failRequest(connectRequest, null)
                return Unit
            }
            connectRequest.checkPassed = checkPassed
            vpnConnectionManager.requestState.value = ConnectRequestState(connectRequest, MembershipPlan.READY)
            return Unit
        } catch (e2: CancellationException) {
            throw e2
        } catch (e3: Exception) {
            vpnConnectionManager.failRequest(connectRequest, R.string.toast_vpn_state_changed_retry)
            return Unit
        }
    }

    private suspend fun requestDesktopLink(): Any? {
        val subscriptionsActivity = secondArg as SubscriptionsActivity
        val list = firstArg as List<*>
        val result = withContext(Dispatchers.IO, StartupTask(list, flag, null))
        val binding = subscriptionsActivity.binding
        // The button is enabled again before the finishing check, so it is restored even when the
        // rest is skipped.
        binding.desktopLink.setEnabled(true)
        if (subscriptionsActivity.isFinishing() || subscriptionsActivity.isDestroyed()) {
            return Unit
        }
        when (result) {
            is SuccessResult -> {
                val bound = result.bound
                val color = subscriptionsActivity.getColor(android.R.color.white)
                val color2 = subscriptionsActivity.getColor(R.color.color_primary)
                val string = subscriptionsActivity.getString(R.string.desktop_link_title)
                // bound selects which message resource is used. Both variants receive the same two
                // format arguments.
                val message = subscriptionsActivity.getString(if (bound) R.string.desktop_link_message_bound else R.string.desktop_link_message, "https://app-download.example/download/", "Sample Client")
                val string2 = subscriptionsActivity.getString(R.string.desktop_link_copy)
                Logger.showDialog(subscriptionsActivity, R.drawable.ic_action_done, color, color2, string, message, string2,
                    EventCollector(subscriptionsActivity, 11, result), subscriptionsActivity.getString(R.string.desktop_link_reset),
                    ActivityAction(subscriptionsActivity, 4), result.linkCode, subscriptionsActivity.getString(R.string.desktop_link_caption), 4096)
            }
            NotEntitledResult -> ToastUtils.show(subscriptionsActivity, R.string.desktop_link_not_entitled)
            UnavailableResult -> ToastUtils.show(subscriptionsActivity, R.string.desktop_link_unavailable)
        }
        return Unit
    }

    private suspend fun refreshWaterfall(): Any? {
        val request = secondArg as p32
        val config = request.e
        val source = request.d
        val loader = request.j
        val target = (firstArg as z23).b.t
        // With no target, the first loader call is skipped and only the state check runs.
        if (target != null) {
            iw2.a(loader, target, source.key(), config)
        }

        val waterfallState = iw2.a(loader, source.key(), config)
        // When flag is false, the update runs for any state except INVALID. When flag is true, a
        // different update runs only for HAS_WATERFALL.
        if (!flag) {
            if (waterfallState == im0.INVALID) {
                return Unit
            }
            iw2.d(loader, source.key(), config)
        } else {
            if (waterfallState != im0.HAS_WATERFALL) {
                return Unit
            }
            iw2.c(loader, source.key(), config)
        }
        return Unit
    }
}
