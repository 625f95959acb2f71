/*
 * Shows a restart prompt on MainActivity, displays a startup VPN state and resumes the service
 * from the toggle, all gated by view-model checks.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.valrero.proxy.R
import com.belvetec.ang.ui.MainActivity
import kotlinx.coroutines.delay

suspend fun MainActivity.checkRestartAllowed(state: RestartPromptState) {
    if (!mainViewModel.shouldOfferRestart(state)) return
    if (!mainViewModel.isRestartPending(state.target, state.target.mode)) return
    if (!mainViewModel.shouldOfferRestart(state)) return
    // The loop ends when the restart is no longer pending, the activity is below RESUMED,
    // presentRestartPrompt returns true, or the offer is withdrawn.
    while (mainViewModel.isRestartPending(state.target, state.target.mode)) {
        if (lifecycle.currentState < Lifecycle.State.RESUMED) break
        val snackbar = makeSnackbar(getString(R.string.vpn_background_restart_denied)).apply {
            // Snackbar takes a custom duration in milliseconds, so this shows for 10 s.
            duration = 10000
            view.findViewById<TextView>(R.id.snackbar_text)?.maxLines = 4
            setAction(context.getText(R.string.vpn_restore_connection)) { restoreConnection(state) }
        }
        if (presentRestartPrompt(state.target, snackbar, false, null)) break
        delay(250) // avoid hot-looping
        if (!mainViewModel.shouldOfferRestart(state)) break
    }
}

suspend fun MainActivity.handleStartup(state: VpnStateUpdate?) {
    applyBinding(binding)
    // A null state or a finishing or destroyed activity skips showing it, but the binding is still
    // applied.
    if (state != null && !isFinishing && !isDestroyed) showVpnStateUpdate(state)
}

suspend fun MainActivity.handleToggle(checked: Boolean) {
    // Unchecking does nothing; a checked toggle resumes only when shouldResume agrees.
    if (!checked) return
    val viewModel = mainViewModel
    if (viewModel.shouldResume()) {
        updateServiceMode(true)
        mainViewModel.resumeService()
    }
}
