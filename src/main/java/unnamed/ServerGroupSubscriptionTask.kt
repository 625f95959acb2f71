/*
 * Backs the server group screen with two jobs chosen by mode: 0 loads subscriptions and fills the
 * form, and any other value saves the profile. Blocking calls run on Dispatchers.IO, and the views
 * are touched after returning to the caller's context.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.widget.ArrayAdapter
import com.valrero.proxy.R
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.ui.ServerGroupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServerGroupSubscriptionTask(
    private val activity: ServerGroupActivity,
    private val profile: ProfileItem?,
    private val mode: Int
) {
    suspend fun run() {
        when (mode) {
            0 -> loadGroups()
            else -> save()
        }
    }

    suspend fun loadGroups() {
        val subscriptions = withContext(Dispatchers.IO) {
            activity.loadSubscriptions()
        }
        // items and groupNames stay index-aligned: position 0 is the "all" entry mapped to an
        // empty id, and each subscription adds its display text and id at the same index.
        val items = arrayListOf(activity.getString(R.string.filter_config_all))
        activity.groupNames.clear()
        activity.groupNames.add("")
        for ((id, sub) in subscriptions) {
            // Subscriptions with blank remarks are shown by their id instead.
            val displayName = if (!sub.remarks().isBlank()) sub.remarks() else id
            items.add(displayName)
            activity.groupNames.add(id)
        }
        val adapter = ArrayAdapter(
            activity,
            android.R.layout.simple_spinner_item,
            items
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        activity.binding.spinnerGroup.adapter = adapter

        if (profile != null) {
            activity.binding.tvRemarks.setText(
                ClockSource.text(
                    profile.remarks()
                )
            )
            activity.binding.tvAddress.setText(
                ClockSource.text(
                    profile.server()
                )
            )
            // The stored sort value is used directly as the spinner position, with 0 when it is
            // missing.
            val sortPosition = profile.sort()?.toInt() ?: 0
            activity.binding.spinnerSort.setSelection(sortPosition)
            // An unknown or missing subscription id falls back to the "all" entry at index 0.
            val groupIdx = activity.groupNames.indexOf(profile.subscriptionId() ?: "")
            activity.binding.spinnerGroup
                .setSelection(if (groupIdx >= 0) groupIdx else 0)
        } else {
            activity.binding.tvRemarks.setText(null)
            activity.binding.tvAddress.setText(null)
            val currentGroup = activity.groupFilter.value
            // In create mode, the group is preselected from the activity's current filter when it
            // has text.
            if (Toasts.hasText(currentGroup)) {
                val idx = activity.groupNames.indexOf(currentGroup)
                activity.binding.spinnerGroup
                    .setSelection(if (idx >= 0) idx else 0)
            }
        }
    }

    suspend fun save() {
        val result = withContext(Dispatchers.IO) {
            activity.saveProfile(profile)
        }
        // Cleared before the outcome is handled, so it is reset on every result branch.
        activity.isSaving = false
        when (result) {
            // Result 1 means a premium node needs a subscription, 2 means success, and anything
            // else is reported as a generic failure.
            1 -> Toasts.show(
                activity,
                R.string.premium_node_requires_subscription
            )

            2 -> {
                if (activity.premiumFlag.value) {
                    ProxyFlags.flag.value = true
                }
                // Returns the saved profile's id to the caller before closing the screen.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(
                        "subscriptionId",
                        profile!!.id
                    )
                )
                Toasts.dismiss(activity)
                activity.finish()
            }

            else -> Toasts.showError(
                activity,
                R.string.toast_failure
            )
        }
    }
}
