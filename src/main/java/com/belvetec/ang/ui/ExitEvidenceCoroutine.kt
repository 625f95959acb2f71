/*
 * Waits for an optional save job, then shows the value returned by loadExitEvidence on the switch
 * and re-enables it. The switch therefore reflects that value and not what the user tapped.
 */
package com.belvetec.ang.ui

import android.content.Context
import androidx.preference.SwitchPreferenceCompat
import com.valrero.proxy.R
import com.belvetec.ang.ui.SettingsActivity.SettingsFragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtils

private class ExitEvidenceCoroutine(
    private val deferred: Deferred<Result<Pair<Boolean, Int>?>>?,
    private val preference: SwitchPreferenceCompat,
    private val fragment: SettingsFragment,
    private val context: Context,
) {
    suspend fun run() {
        val failure = deferred?.await()
        val enabled = withContext(Dispatchers.IO) { loadExitEvidence(context) }
        preference.isChecked = enabled
        preference.isEnabled = true
        // Counts as saved only when the Result succeeded with a pair whose first value is true; a
        // failed Result or a null pair counts as not saved.
        val saved = failure?.getOrNull()?.first == true
        // No toast when there was no save job, since the deferred was null.
        if (failure != null && !saved) {
            fragment.context?.let {
                ToastUtils.showToast(it, R.string.local_exit_evidence_save_failed)
            }
        }
    }
}
