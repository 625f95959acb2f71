/*
 * Quick-settings tile: shows whether the VPN runs (messages 11/31 active, 12/32/41 inactive through
 * TileStateUpdate, unless a newer start came meanwhile) and
 * toggles the selected server on click; where it cannot start (no stored config or no VPN
 * permission yet) it opens the app.
 */
package com.belvetec.ang.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.SystemClock
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import com.valrero.proxy.R
import com.belvetec.ang.handler.MmkvManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import unnamed.CoroutineUtils
import unnamed.TileStateUpdate
import unnamed.VpnManager2

class QSTileService : TileService() {
    private var receiver: BroadcastReceiver? = null
    private val scope = MainScope()
    /** When the tile started listening; TileStateUpdate drops a stop report of an older listening. */
    @JvmField var startAt = 0L

    fun setState(state: Int) = setState(state == Tile.STATE_ACTIVE, null)

    /** [guid]: the running server, shown by its name. */
    fun setState(active: Boolean, guid: String?) {
        val tile = qsTile ?: return
        tile.state = if (active) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        val label = guid?.let { MmkvManager.decodeServerConfig(it)?.displayName }
        tile.label = if (active && !label.isNullOrEmpty()) label else getString(R.string.app_name)
        tile.icon = Icon.createWithResource(applicationContext, R.drawable.ic_stat_name)
        tile.updateTile()
    }

    override fun onStartListening() {
        super.onStartListening()
        startAt = SystemClock.elapsedRealtime()
        setState(VpnManager2.isRunning(), VpnManager2.getRunningServerGuid())
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                when (intent?.getIntExtra("key", 0)) {
                    11, 31 -> setState(true, intent.getStringExtra("content"))
                    12, 32, 41 -> CoroutineUtils.launch(scope, null, null, TileStateUpdate(this@QSTileService, startAt, VpnManager2.getLatestSequence(), null), 3)
                }
            }
        }
        receiver = r
        VpnManager2.register(this, r, VpnManager2.ACTION_ACTIVITY)
        VpnManager2.sendMsg(this, VpnManager2.ACTION_SERVICE, 1, "")
    }

    override fun onStopListening() {
        super.onStopListening()
        receiver?.let { runCatching { unregisterReceiver(it) } }
        receiver = null
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    @SuppressLint("StartActivityAndCollapseDeprecated")
    override fun onClick() {
        super.onClick()
        if (qsTile?.state == Tile.STATE_ACTIVE) {
            VpnManager2.stopVpn(this)
            return
        }
        if (VpnManager2.startSelected(this)) return
        val launch = packageManager.getLaunchIntentForPackage(packageName)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ?: return
        if (Build.VERSION.SDK_INT >= 34) {
            startActivityAndCollapse(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        } else {
            @Suppress("DEPRECATION")
            startActivityAndCollapse(launch)
        }
    }
}
