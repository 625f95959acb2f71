/*
 * Holds the proxy core and the running VPN or proxy-only service: starts the service with the
 * config JSON the app built, starts and stops the core for it, and sends the state messages
 * (key 31/32/41/11/12) to the screens and the widget.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.valrero.proxy.R
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.util.Log
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.receiver.WidgetProvider
import com.belvetec.ang.service.V2RayProxyOnlyService
import com.belvetec.ang.service.V2RayVpnService
import android.net.Uri
import com.belvetec.ang.receiver.NotificationActionReceiver
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import libv2ray.CoreCallbackHandler
import libv2ray.CoreController
import libv2ray.Libv2ray
import libv2ray.SocketProtector

object VpnManager2 {
    const val ACTION_SERVICE = "com.valrero.proxy.action.service"
    const val ACTION_ACTIVITY = "com.valrero.proxy.action.activity"

    @JvmField val initialized = AtomicBoolean(false)
    @JvmField @Volatile var service: Service? = null
    @JvmField @Volatile var runningGuid: String? = null
    @JvmField @Volatile var config: String? = null
    @JvmField @Volatile var stopRequested = false
    @JvmField @Volatile var protectorRegistered: Boolean? = null
    const val KEY_SCOPE = "vpn_notification_action_scope"
    /** The admitted scope of the running service, and the one of a start not admitted yet. */
    @JvmField @Volatile var scope: NotificationActionScope? = null
    @JvmField @Volatile var pendingScope: NotificationActionScope? = null
    @JvmField @Volatile var sequence = 0L
    @JvmField @Volatile var stopCount = 0L
    @JvmField @Volatile var statsJob: Job? = null

    @JvmField val socketProtector = SocketProtector { fd ->
        val vpn = service as? VpnService
        if (vpn == null) true else vpn.protect(fd).also { if (it) initialized.compareAndSet(false, true) }
    }

    private val callback = object : CoreCallbackHandler {
        override fun onEmitStatus(code: Long, msg: String): Long = 0

        override fun startup(): Long = 0

        // The core stopped on its own: stop the service that ran it.
        override fun shutdown(): Long {
            if (stopRequested) return 0
            val s = service as? VpnServiceHost ?: return -1
            return try {
                s.stopService(); 0
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to stop service in callback", e); -1
            }
        }
    }

    private val controller: CoreController by lazy {
        Libv2ray.newCoreController(callback).also {
            protectorRegistered = runCatching { it.registerSocketProtector(socketProtector) }.isSuccess
        }
    }

    @JvmStatic fun getCoreController(): CoreController = controller

    @JvmStatic fun coreController(): CoreController = controller

    @JvmStatic fun isRunning(): Boolean = service != null && controller.isRunning

    @JvmStatic fun isCoreRunning(): Boolean = controller.isRunning

    /** The sequence of the latest start. */
    @JvmStatic fun getLatestSequence(): Long = sequence

    @JvmStatic fun getRunningServerGuid(): String? = if (isRunning()) runningGuid else null

    /** Whether the core runs [guid] (blank: any server). */
    @JvmStatic fun isRunningFor(guid: String): Boolean = isRunning() && (guid.isBlank() || guid == runningGuid)

    /** Set once the core started for the admitted service, cleared when it stops. */
    @JvmField @Volatile var serviceConfirmed = false

    @JvmStatic fun getRunningService(): Service? = service

    /** The core's traffic counters of the outbounds, keyed by (tag, "uplink"|"downlink"). */
    @JvmStatic
    fun getOutboundTrafficStats(): Map<Pair2, Long> =
        listOf("proxy", "direct", "block").flatMap { tag -> listOf("uplink", "downlink").map { Pair2(tag, it) to controller.queryStats(tag, it) } }.toMap()

    /** Starts the VPN service (or the proxy-only one) for [guid] with the core [configJson]. */
    @JvmStatic
    fun startVpn(context: Context, guid: String, configJson: String, proxyOnly: Boolean): Boolean {
        runningGuid = guid
        config = configJson
        pendingScope = NotificationActionScope(UUID.randomUUID().toString(), ++sequence, stopCount, true, UUID.randomUUID().toString())
        VpnStateHolder.queue.pendingClaim = guid to sequence
        val intent = Intent(context, if (proxyOnly) V2RayProxyOnlyService::class.java else V2RayVpnService::class.java)
        return try {
            if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent) else context.startService(intent)
            true
        } catch (e: Exception) {
            Log.e("Shadowrocket", "Failed to start service", e)
            VpnStateHolder.queue.pendingClaim = null
            false
        }
    }

    /** Starts the selected server with its stored config, in the mode of pref_mode ("VPN" or proxy-only). */
    @JvmStatic
    fun startSelected(context: Context): Boolean = MmkvManager.getSelectedServer()?.let { startGuid(context, it) } ?: false

    @JvmStatic
    fun startGuid(context: Context, guid: String): Boolean {
        val json = V2rayConfigBuilder.buildConfig(context, guid, null, null).content
        if (json.isNullOrBlank()) return false
        val proxyOnly = (MmkvManager.settings().decodeString("pref_mode") ?: "VPN") != "VPN"
        if (!proxyOnly && VpnService.prepare(context) != null) return false
        return startVpn(context, guid, json, proxyOnly)
    }

    /** Asks the running service to stop (key 4). */
    @JvmStatic
    fun stopVpn(context: Context) = sendMsg(context, ACTION_SERVICE, 4, "")

    /** Starts the core for [owner] with the stored config, first stopping another service or an older run. */
    @JvmStatic
    fun startCore(owner: Service): Boolean {
        val json = config
        val previous = service
        if (previous != null && previous !== owner) (previous as? VpnServiceHost)?.stopService()
        stopRequested = true
        if (controller.isRunning) controller.stopLoop()
        service = owner
        stopRequested = false
        Libv2ray.initCoreEnv(assetPath(owner).absolutePath, "")
        val ok = json != null && try {
            controller.startLoop(json)
            scope = (pendingScope ?: scope)?.copy(isPending = false)
            pendingScope = null
            VpnStateHolder.queue.pendingClaim = null
            MmkvManager.mainStorage().encode(KEY_SCOPE, scope?.encode())
            serviceConfirmed = true
            startForeground(owner, null)
            statsJob?.cancel()
            if (MmkvManager.settings().decodeBool("pref_speed_enabled", true))
                statsJob = CoroutineScope(Dispatchers.IO).launch { TcpPingTask.monitor(this, MmkvManager.decodeServerConfig(runningGuid.orEmpty()), owner) }
            true
        } catch (e: Exception) {
            Log.e("Shadowrocket", "Failed to start core", e)
            false
        }
        if (!ok) VpnStateHolder.queue.pendingClaim = null
        return ok
    }

    /** The geo asset folder: the asset screen downloads into it and the core reads it. */
    @JvmStatic
    fun assetPath(context: Context): File = (context.getExternalFilesDir("assets") ?: File(context.filesDir, "assets")).also { it.mkdirs() }

    /** Stops the core run for [owner]; reports 41 with the stopped run's id. */
    @JvmStatic
    fun stopCore(owner: Service) {
        stopRequested = true
        try {
            controller.stopLoop()
        } catch (e: Exception) {
            Log.e("Shadowrocket", "Failed to stop core", e)
        }
        if (service === owner) service = null
        serviceConfirmed = false
        statsJob?.cancel()
        statsJob = null
        val stopped = scope?.serviceId
        scope = null
        stopCount++
        sendMsg(owner, ACTION_ACTIVITY, 41, stopped.orEmpty())
    }

    /** Shows the foreground notification (id 1) of [owner] with Stop (key 4) and Restart (key 5). */
    @JvmStatic @JvmOverloads
    fun startForeground(owner: Service, text: String?, icon: Int = R.drawable.ic_stat_name) {
        val channel = "RAY_NG_M_CH_ID"
        if (Build.VERSION.SDK_INT >= 26) {
            val ch = NotificationChannel(channel, owner.getString(R.string.app_name) + " Background Service", NotificationManager.IMPORTANCE_LOW)
            (owner.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(ch)
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val launch = owner.packageManager.getLaunchIntentForPackage(owner.packageName)
        val builder = NotificationCompat.Builder(owner, channel)
            .setSmallIcon(icon)
            .setStyle(text?.let { NotificationCompat.BigTextStyle().bigText(it) })
            .setContentTitle(runningGuid?.let { MmkvManager.decodeServerConfig(it)?.displayName }.orEmpty())
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .setShowWhen(false)
            .setOnlyAlertOnce(true)
        if (launch != null) builder.setContentIntent(PendingIntent.getActivity(owner, 0, launch, flags))
        val s = scope ?: pendingScope
        if (s != null) for ((key, title) in listOf(4 to R.string.notification_action_stop_v2ray, 5 to R.string.title_service_restart)) {
            val i = Intent(owner, NotificationActionReceiver::class.java).putExtra("key", key).putExtra(KEY_SCOPE, s.encode())
                .setData(Uri.parse("vpn-notification://${s.serviceId}/$key/${s.generation}/${s.stopCount}/${if (s.isPending) "pending" else "admitted"}"))
            builder.addAction(R.drawable.ic_delete_24dp, owner.getString(title), PendingIntent.getBroadcast(owner, key - 3, i, flags))
        }
        owner.startForeground(1, builder.build())
    }

    /** Receiver for the service's messages: 1 asks for the state (11/12), 4 stops, 5 restarts. */
    @JvmStatic
    fun serviceReceiver(host: VpnServiceHost): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val owner = host.service
            when (intent?.getIntExtra("key", 0)) {
                1 -> ServiceStateCollector(host, null).invoke(null, isRunning(), null)
                4 -> host.stopService()
                5 -> {
                    if (startCore(owner)) sendMsg(owner, ACTION_ACTIVITY, 31, runningGuid.orEmpty())
                    else host.stopService()
                }
            }
        }
    }

    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver, action: String) =
        ContextCompat.registerReceiver(context, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)

    @JvmStatic
    fun sendMsg(context: Context, action: String, key: Int, content: Serializable) {
        try {
            context.sendBroadcast(Intent(action).setPackage(context.packageName).putExtra("key", key).putExtra("content", content))
            if (action == ACTION_ACTIVITY && key in intArrayOf(11, 12, 31, 32, 41)) {
                val provider = ComponentName(context, WidgetProvider::class.java)
                val ids = AppWidgetManager.getInstance(context)?.getAppWidgetIds(provider)
                if (ids != null && ids.isNotEmpty())
                    context.sendBroadcast(Intent("com.valrero.proxy.action.widget.state").setComponent(provider).putExtra("key", key))
            }
        } catch (e: Exception) {
            Log.e("Shadowrocket", "Failed to send message with action: $action", e)
        }
    }
}
