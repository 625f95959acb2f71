package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Kind 2: ThemedActivity.verifyMembership's job (its body is in no file): waits for the membership
 * check to settle, drops the "verifying" bar, reports the state and, when entitled, runs onSuccess.
 */
class CoroutineTask(val activity: ThemedActivity, val onSuccess: Clock?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = ConnectivityUtils.getRepository().awaitState()
        activity.verifySnackbar?.dismiss()
        activity.verifySnackbar = null
        activity.onVerificationStateChanged(state)
        if (state == ConsentState.ENTITLED) onSuccess?.invoke()
    }
}
