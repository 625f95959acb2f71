/*
 * Coroutine body that refreshes the free server subscription stored under a fixed subscription id.
 * When the call is not manual and the free profile preference is off, it removes those servers,
 * reloads the list and stops. Otherwise it shows an indefinite snackbar on the main thread. It
 * then rewrites the stored subscription with the free title and its url, runs the free import, and
 * saves today's date under update_frequency.
 */
package com.valrero.shadowrocket.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.valrero.shadowrocket.R
import com.valrero.shadowrocket.dto.SubscriptionItem
import com.valrero.shadowrocket.util.MmkvManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityCheckFreeServersClosure(private val manual: Boolean,private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a manual request, a disabled free profile drops the free servers
        if (!manual && activity.settingsStorage?.decodeBool("pref_free_profile_enabled",true) != true) {
            MmkvManager.removeServerViaSubid("30e3cf73579bd567ce998616eb165388")
            Log.e("ReloadServers", "clear free" + MmkvManager.decodeServerList())
            activity.mainViewModel.reloadServerList()
            return
        }

        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The earlier snackbar is dismissed before the new one replaces it, so only one stays
            // on screen.
            activity.last?.dismiss()
            activity.last = activity.snackBar(activity.getString(R.string.title_sub_free_update))
            // LENGTH_INDEFINITE
            activity.last!!.setDuration(-2)
            activity.last!!.show()

        }
        val subscriptionItem = (Gson().fromJson(activity.subStorage?.decodeString("30e3cf73579bd567ce998616eb165388"),
            SubscriptionItem::class.java) ?: SubscriptionItem()).apply {
            remarks = activity.getString(R.string.free_server_title)
            url = "ecfg5"
        }
        activity.subStorage?.encode("30e3cf73579bd567ce998616eb165388", Gson().toJson(subscriptionItem))
        activity.importConfigViaFreeSub()

        SPUtils.getInstance().put("update_frequency", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")))

    }

}
