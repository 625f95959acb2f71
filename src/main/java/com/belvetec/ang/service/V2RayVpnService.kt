/*
 * The VPN service: starts the proxy core with the config the app built, opens the tun interface
 * (routing all traffic except this app's own) and hands it to TProxyService. Stops on key 4, on
 * revoke, or when the core shuts down.
 */
package com.belvetec.ang.service

import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import go.Seq
import unnamed.VpnManager2
import unnamed.VpnServiceHolder
import unnamed.VpnServiceHost

class V2RayVpnService : VpnService(), VpnServiceHost {
    private var vpnInterface: ParcelFileDescriptor? = null
    private val receiver = VpnManager2.serviceReceiver(this)
    @Volatile private var stopped = false

    val connectivityManager: ConnectivityManager by lazy { getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager }

    override fun onCreate() {
        super.onCreate()
        Seq.setContext(this)
        VpnManager2.register(this, receiver, VpnManager2.ACTION_SERVICE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopped = false
        VpnManager2.startForeground(this, null)
        if (VpnManager2.startCore(this) && establishTun()) {
            VpnManager2.sendMsg(this, VpnManager2.ACTION_ACTIVITY, 31, VpnManager2.runningGuid.orEmpty())
        } else {
            VpnManager2.sendMsg(this, VpnManager2.ACTION_ACTIVITY, 32, getString(R.string.toast_services_failure))
            stopService()
        }
        return START_STICKY
    }

    private fun establishTun(): Boolean {
        synchronized(tproxyLock) {
            tproxyService?.stop()
            tproxyService = null
        }
        vpnInterface?.close()
        val tun = try {
            val builder = Builder()
                .setMtu(MmkvManager.settings().decodeString("pref_vpn_mtu")?.toIntOrNull() ?: 1500)
                .addAddress("10.10.14.1", 30)
                .addRoute("0.0.0.0", 0)
                .setSession(getString(R.string.app_name))
            (MmkvManager.settings().decodeString("pref_vpn_dns") ?: "8.8.4.4,8.8.8.8").split(',')
                .map { it.trim() }.filter { it.isNotEmpty() }.forEach { builder.addDnsServer(it) }
            builder.addDisallowedApplication(packageName)
            builder.establish()
        } catch (e: Throwable) {
            Log.e("Shadowrocket", "Failed to establish VPN interface", e)
            null
        } ?: return false
        vpnInterface = tun
        VpnServiceHolder.setService(this)
        val tproxy = TProxyService(this, tun)
        synchronized(tproxyLock) { tproxyService = tproxy }
        tproxy.start()
        return true
    }

    override fun onRevoke() = stopService()

    override fun onDestroy() {
        stopService()
        try {
            unregisterReceiver(receiver)
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    override fun getService() = this

    override fun isRunning(id: Int) = VpnManager2.isRunning() && VpnManager2.service === this

    override fun sendMessage(message: String) = VpnManager2.sendMsg(this, VpnManager2.ACTION_ACTIVITY, 11, message)

    override fun updateStats(label: String, value: Long?) = VpnManager2.startForeground(this, "$label: ${value ?: 0}")

    override fun stopService() {
        if (stopped) return
        stopped = true
        synchronized(tproxyLock) {
            tproxyService?.stop()
            tproxyService = null
        }
        if (VpnServiceHolder.getService() === this) VpnServiceHolder.setService(null)
        VpnManager2.stopCore(this)
        try {
            vpnInterface?.close()
        } catch (_: Exception) {
        }
        vpnInterface = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    companion object {
        @JvmField val tproxyLock = Any()
        @JvmField @Volatile var tproxyService: TProxyService? = null
    }
}
