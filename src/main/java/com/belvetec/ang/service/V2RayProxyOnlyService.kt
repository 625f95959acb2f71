/*
 * Proxy-only mode: runs the proxy core with the config the app built (its local inbounds serve
 * the proxy) without a tun interface. Stops on key 4 or when the core shuts down.
 */
package com.belvetec.ang.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.valrero.proxy.R
import go.Seq
import unnamed.VpnManager2
import unnamed.VpnServiceHost

class V2RayProxyOnlyService : Service(), VpnServiceHost {
    private val receiver = VpnManager2.serviceReceiver(this)
    @Volatile private var stopped = false

    override fun onCreate() {
        super.onCreate()
        Seq.setContext(this)
        VpnManager2.register(this, receiver, VpnManager2.ACTION_SERVICE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopped = false
        VpnManager2.startForeground(this, null)
        if (VpnManager2.startCore(this)) {
            VpnManager2.sendMsg(this, VpnManager2.ACTION_ACTIVITY, 31, VpnManager2.runningGuid.orEmpty())
        } else {
            VpnManager2.sendMsg(this, VpnManager2.ACTION_ACTIVITY, 32, getString(R.string.toast_services_failure))
            stopService()
        }
        return START_STICKY
    }

    override fun onDestroy() {
        stopService()
        try {
            unregisterReceiver(receiver)
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun getService() = this

    override fun isRunning(id: Int) = VpnManager2.isRunning() && VpnManager2.service === this

    override fun sendMessage(message: String) = VpnManager2.sendMsg(this, VpnManager2.ACTION_ACTIVITY, 11, message)

    override fun updateStats(label: String, value: Long?) = VpnManager2.startForeground(this, "$label: ${value ?: 0}")

    override fun stopService() {
        if (stopped) return
        stopped = true
        VpnManager2.stopCore(this)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
}
