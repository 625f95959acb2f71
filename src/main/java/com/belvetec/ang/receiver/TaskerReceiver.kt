package com.belvetec.ang.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.TaskerActivity
import unnamed.VpnManager2

/**
 * Tasker/Locale plug-in action (FIRE_SETTING): TaskerActivity's bundle starts the chosen server or stops the service,
 * the steps of SuspendTaskContinuation case 7 (out of the build).
 */
class TaskerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        try {
            val bundle = intent?.getBundleExtra(TaskerActivity.EXTRA_BUNDLE)
            val switch = bundle?.getBoolean(TaskerActivity.EXTRA_SWITCH, false)
            val guid = bundle?.getString(TaskerActivity.EXTRA_GUID, "")
            if (switch == null || TextUtils.isEmpty(guid)) return
            if (switch) {
                // "Default" starts the selected server, as the tile does
                if (guid != "Default") MmkvManager.setSelectServer(guid)
                VpnManager2.startSelected(context)
            } else VpnManager2.stopVpn(context)
        } catch (e: Exception) {
            Log.e("Shadowrocket", "Failed to run Tasker setting", e)
        }
    }
}
