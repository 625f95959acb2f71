/*
 * Carries the tun interface's packets to the core's local SOCKS inbound through the native
 * hev-socks5-tunnel library. Where that library is missing (as on a desktop JVM) it logs and
 * leaves the tun unserved.
 */
package com.belvetec.ang.service

import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.Log
import com.belvetec.ang.handler.MmkvManager
import java.io.File
import unnamed.StoppableService

class TProxyService(private val context: Context, private val vpnInterface: ParcelFileDescriptor) : StoppableService {
    @Volatile private var running = false

    fun start() {
        if (!loaded) return
        val config = File(context.filesDir, "hev-socks5-tunnel.yaml")
        val settings = MmkvManager.settings()
        fun pref(key: String, default: String) = settings.decodeString(key)?.takeIf { it.isNotBlank() } ?: default
        config.writeText(
            "tunnel:\n  mtu: ${pref("pref_vpn_mtu", "1500")}\n  ipv4: 10.10.14.1\nsocks5:\n  port: ${pref("pref_socks_port", "10808")}\n" +
                "  address: 127.0.0.1\n  udp: 'udp'\nmisc:\n  tcp-read-write-timeout: ${pref("pref_hev_tunnel_rw_timeout", "300000")}\n" +
                "  udp-read-write-timeout: 60000\n  log-level: ${pref("pref_hev_tunnel_loglevel", "none")}\n"
        )
        try {
            TProxyStartService(config.absolutePath, vpnInterface.fd)
            running = true
        } catch (e: Throwable) {
            Log.e("Shadowrocket", "Failed to start hev-socks5-tunnel", e)
        }
    }

    override fun stop() {
        if (!running) return
        running = false
        try {
            TProxyStopService()
        } catch (e: Throwable) {
            Log.e("Shadowrocket", "Failed to stop hev-socks5-tunnel", e)
        }
    }

    companion object {
        @JvmField val loaded: Boolean = try {
            System.loadLibrary("hev-socks5-tunnel"); true
        } catch (e: Throwable) {
            Log.w("Shadowrocket", "hev-socks5-tunnel unavailable; tun is not served", e); false
        }

        @JvmStatic external fun TProxyStartService(configPath: String, fd: Int)

        @JvmStatic external fun TProxyStopService()

        @JvmStatic external fun TProxyGetStats(): LongArray?
    }
}
