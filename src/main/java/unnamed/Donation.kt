package unnamed

import android.app.Activity
import android.content.Context
import com.belvetec.ang.handler.MmkvManager
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** Whether a donation was completed on this device, as last stored. */
val donationState = MutableStateFlow(false)

fun snackbar(activity: Activity, resId: Int) = snackbar(activity, activity.getString(resId))

fun snackbar(activity: Activity, message: String) =
    Snackbar.make(activity.window.decorView.findViewById<android.view.View>(android.R.id.content)!!, message, Snackbar.LENGTH_SHORT).show()

fun saveDonationStatus(context: Context, donated: Boolean) {
    MmkvManager.settings().encode("pref_donated", donated)
}

/** Publishes the stored donation status to [donationState]. */
suspend fun donationUpdate(scope: CoroutineScope) {
    donationState.emit(MmkvManager.settings().decodeBool("pref_donated", false))
}
