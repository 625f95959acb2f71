/*
 * Applies the free-profile switch by running setFreeProfileEnabled on the IO dispatcher, then
 * updating the UI on the caller's context. On success it checks the switch, matches the ad privacy
 * preference to it and sets RESULT_OK, and on failure it shows a toast.
 */
package com.belvetec.ang.ui

import android.app.Activity
import android.content.Context
import com.valrero.proxy.R
import com.belvetec.ang.ui.SettingsActivity.SettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtils

private class ConsentPreferenceCoroutine(
    private val fragment: SettingsFragment,
    private val enabled: Boolean,
    private val context: Context,
) {
    suspend fun run() {
        val preference = fragment.freeProfilePref
        val result = withContext(Dispatchers.IO) {
            setFreeProfileEnabled(enabled, context)
        }
        // Re-enabled whatever the outcome; on failure the checked state is left unchanged.
        preference.value?.isEnabled = true
        if (result) {
            preference.value?.isChecked = enabled
            fragment.adPrivacyPreference()?.isEnabled = enabled
            fragment.activity?.setResult(Activity.RESULT_OK)
        } else {
            fragment.activity?.let { activity ->
                ToastUtils.showToast(activity, R.string.toast_failure)
            }
        }
    }
}
