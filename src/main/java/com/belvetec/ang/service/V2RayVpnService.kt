/*
 * The VPN service: starts the proxy core with the config the app built, opens the tun interface
 * (routing all traffic except this app's own, or per-app proxy's picked apps, and bypassing LAN as
 * stored) and hands it to TProxyService. Stops on key 4, on revoke, or when the core shuts down.
 */
package com.belvetec.ang.service

import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import go.Seq
import java.net.InetAddress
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
        val kv = MmkvManager.settings()
        val tun = try {
            val builder = Builder()
                .setMtu(kv.decodeString("pref_vpn_mtu")?.toIntOrNull() ?: 1500)
                .addAddress("10.10.14.1", 30)
                .addRoute("0.0.0.0", 0)
                .setSession(getString(R.string.app_name))
            if (kv.decodeBool("pref_ipv6_enabled", false)) builder.addAddress("fc00::10:10:14:1", 126).addRoute("::", 0)
            // Bypass LAN: "1" bypass, "2" not, "0" as the routing rules say (an enabled geoip:private rule to direct).
            val lan = kv.decodeString("pref_vpn_bypass_lan") ?: "0"
            if (Build.VERSION.SDK_INT >= 33 && (lan == "1" || lan == "0" && MmkvManager.decodeRoutingRulesets()
                    .any { it.enabled && it.outboundTag == "direct" && it.ip?.contains("geoip:private") == true }))
                for ((a, n) in listOf("10.0.0.0" to 8, "172.16.0.0" to 12, "192.168.0.0" to 16)) builder.excludeRoute(IpPrefix(InetAddress.getByName(a), n))
            (kv.decodeString("pref_vpn_dns") ?: "8.8.4.4,8.8.8.8").split(',')
                .map { it.trim() }.filter { it.isNotEmpty() }.forEach { builder.addDnsServer(it) }
            // Per-app proxy: only the picked apps go through the tun, or (bypass mode) all but them.
            val apps = if (kv.decodeBool("pref_per_app_proxy", false)) kv.decodeStringSet("pref_per_app_proxy_set", emptySet())!! else emptySet()
            val bypass = apps.isEmpty() || kv.decodeBool("pref_bypass_apps", false)
            for (app in if (bypass) apps + packageName else apps) try {
                if (bypass) builder.addDisallowedApplication(app) else builder.addAllowedApplication(app)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("Shadowrocket", "Per-app proxy: $app is not installed")
            }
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
