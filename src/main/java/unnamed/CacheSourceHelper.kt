/*
 * Finds the first candidate host that answers like the payment gateway and picks the network
 * routes to test it over. resolveRoutes reads the per-app proxy settings, the live networks and
 * the default browser, and returns the routes to use. probeAll builds one OkHttpClient per route,
 * then tries each host in order with probeGateway within one overall time budget, and logs the
 * outcome. getOrStartProbe runs that work in probeScope and shares one running probe among callers
 * that ask for the same target. networkSignature turns the routes and the internet-capable
 * networks into a string that stays the same while they do not change.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import com.belvetec.ang.handler.ProfileManager

object CacheSourceHelper {
    /**
     * SupervisorJob lets one failed probe end without cancelling the scope or any other probe
     * started in it. Work runs on the IO dispatcher because it includes blocking socket and OkHttp
     * work.
     */
    val probeScope =
        kotlinx.coroutines.CoroutineScope(
            kotlinx.coroutines.SupervisorJob() +
                    kotlinx.coroutines.Dispatchers.IO,
        )
    /**
     * getOrStartProbe holds this lock while it reads and replaces probeJob and probeTarget, so the
     * check for a running probe and the start of a new one happen together.
     */
    val probeLock = Any()

    // guarded by probeLock
    var probeJob: Deferred<String?>? = null
    /**
     * Stores the target that probeJob was started for. A running job is joined only when a later
     * caller passes an equal target.
     */
    var probeTarget: String? = null
    var probeSnapshot: ProbeSnapshot? = null

    /**
     * Turns OkHttp's callback API into a suspend call. A transport failure such as a timeout,
     * refused connection or cancelled call gives null. Any HTTP response, including 4xx and 5xx,
     * gives a ProbeResponse that carries its status, its whole body read as a string, and its
     * Content-Type.
     */
    suspend fun fetchPage(client: OkHttpClient, url: String, ua: String): ProbeResponse? =
        suspendCancellableCoroutine { cont ->
            val req =
                Request
                    .Builder()
                    .url(url)
                    .get()
                    .header("User-Agent", ua)
                    .header("Accept", "text/html,application/json;q=0.9,*/*;q=0.8")
                    .build()
            val call = client.newCall(req)
            // If the waiting coroutine is cancelled, for example when withTimeoutOrNull in
            // probeAll runs out, the in-flight HTTP call is cancelled as well instead of running
            // on to its own timeouts.
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(
                object : Callback {
                    override fun onFailure(c: Call, e: IOException) = cont.resume(null)

                    override fun onResponse(c: Call, r: Response) =
                        cont.resume(
                            ProbeResponse(
                                code = r.code,
                                body = r.body?.string().orEmpty(),
                                contentType = r.header("Content-Type"),
                            ),
                        )
                },
            )
        }

    /**
     * Runs two requests in a row against base, and the second runs only if the first passes. The
     * result is true only when both the entry page and the order API look like the gateway. A null
     * from fetchPage at either step gives false straight away.
     */
    suspend fun probeGateway(
        client: OkHttpClient,
        base: String,
        ua: String,
    ): Boolean {
        // Redirects are turned off in the clients from probeAll, so an entry page that redirects
        // returns its 3xx code here and fails the check for code 200.
        val entry = fetchPage(client, "$base/submit.php", ua) ?: return false
        val body = entry.body
        val ct = entry.contentType.orEmpty().lowercase()
        // Gate check only: the entry page must be small, non-empty HTML without an iframe.
        val isGateway =
            entry.code == 200 &&
                    ct.startsWith("text/html") &&
                    body.length in 1..8192 &&
                    !body.contains("<iframe", ignoreCase = true)
        if (!isGateway) {
            Log.w(TAG, "Pay entry on $base does not look like the gateway (${entry.code})")
            return false
        }

        // out_trade_no=probe asks about an order that does not exist. Only the shape of the reply
        // matters here, not whether the call succeeds.
        val apiProbe = fetchPage(client, "$base/api.php?act=order&pid=0&out_trade_no=probe", ua) ?: return false
        val apiBody = apiProbe.body
        var looksLikeApi = false
        // The order API must answer with a small JSON object carrying a numeric "code".
        if (apiProbe.code == 200 && apiBody.isNotBlank() && apiBody.length <= 8192) {
            val apiCt = apiProbe.contentType.orEmpty().lowercase()
            if (apiCt.contains("json")) {
                looksLikeApi =
                    try {
                        // Example: {"code":-1,"msg":"x"} passes because -1 is a JSON number.
                        // {"code":"1"} fails because the value is a string. A JSON array or
                        // non-JSON text throws, and the catch turns that into false.
                        val code = JsonParser.parseString(apiBody).asJsonObject.get("code")
                        code is JsonPrimitive && code.asJsonPrimitive.isNumber
                    } catch (t: Throwable) {
                        false
                    }
            }
        }
        if (!looksLikeApi) {
            Log.w(TAG, "Order API on $base does not look like the gateway (${apiProbe.code})")
        }
        return looksLikeApi
    }

    /**
     * Returns the first host in hosts that passes probeGateway on at least one route, or null.
     * Null means no host passed, or the whole search took longer than GLOBAL_PROBE_BUDGET_MS.
     * trigger is used only for the logged event.
     */
    suspend fun probeAll(
        ctx: Context,
        hosts: List<String>,
        routes: Set<RoutingMode>,
        trigger: String,
    ): String? {
        // The start time covers building the clients as well, so elapsed_ms in the log includes
        // that setup.
        val t0 = System.currentTimeMillis()

        // One client per route, built once for the whole probe. A TUNNEL route without a
        // local proxy port maps to null.
        val clients: Map<RoutingMode, OkHttpClient?> =
            routes.associateWith { routeMode ->
                val builder = OkHttpClient.Builder()
                    .connectTimeout(PROBE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(PROBE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(PROBE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .retryOnConnectionFailure(false)
                // DEFAULT leaves the builder as it is, so the client uses the system's normal
                // proxy and network choice.
                when (routeMode) {
                    RoutingMode.DEFAULT -> Unit

                    RoutingMode.TUNNEL -> {
                        // With no local proxy port, this route's client is null, and probeAll
                        // skips it when it tests hosts.
                        val port = VpnConfigHolder.port() ?: return@associateWith null
                        builder.proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", port)))
                        val u = VpnConfigHolder.user()
                        val p = VpnConfigHolder.pass()
                        // Credentials are attached only when both user and pass are set, and
                        // authentication is either not restricted or is permitted.
                        if ((!VpnConfigHolder.authRestricted() || VpnConfigHolder.authPermitted()) &&
                            u != null && p != null
                        ) {
                            builder.proxyAuthenticator(ProxyAuth(u, p))
                        }
                    }

                    RoutingMode.PHYSICAL -> {
                        // First network with internet access that is not a VPN.
                        val physNet: Network? =
                            try {
                                val cm = ctx.getSystemService(ConnectivityManager::class.java)
                                cm?.allNetworks?.firstOrNull { net ->
                                    val caps = cm.getNetworkCapabilities(net)
                                    caps != null &&
                                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                            !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                }
                            } catch (t: Throwable) {
                                null
                            }
                        // If no non-VPN network with internet access is found, the PHYSICAL client
                        // stays a plain default client and is not bound to any network.
                        if (physNet != null) {
                            builder.proxy(Proxy.NO_PROXY)
                            builder.socketFactory(physNet.socketFactory)
                            builder.dns(NetworkDns(physNet))
                        }
                    }
                }
                builder.build()
            }

        // Uses the WebView default user agent so requests look like the device's browser. If that
        // lookup throws or gives a blank string, DEFAULT_UA is used.
        val ua0 =
            try {
                WebSettings.getDefaultUserAgent(ctx)
            } catch (t: Throwable) {
                null
            }
                ?.takeIf { it.isNotBlank() } ?: DEFAULT_UA

        val failedHosts = mutableListOf<String>()

        // Every request has a 3 s timeout, and a host can need two requests on each route, so the
        // 6 s limit covers the whole search. When it runs out, chosen is null even if later hosts
        // were never tried.
        val chosen = withTimeoutOrNull(GLOBAL_PROBE_BUDGET_MS) {
            hosts.firstNotNullOfOrNull { host ->
                // Try the routes in order and stop at the first one that reaches the genuine gateway.
                val confirmed = clients.values.any { client -> client != null && probeGateway(client, host, ua0) }
                // clients.values keeps the order of the routes set, and any stops at the first
                // route that confirms. A host is tried on the next route only after it fails on
                // the one before.
                if (confirmed) {
                    host // genuine gateway entry confirmed
                } else {
                    // Holds only hosts that were fully tried and failed. A host that was still
                    // being tested when the time ran out is not added.
                    failedHosts.add(host)
                    null
                }
            }
        }
        // Runs after a timeout as well, so each call that returns leaves one log event.
        logProbeResult(hosts, chosen, failedHosts, routes, System.currentTimeMillis() - t0, trigger)
        return chosen
    }

// Single-flight: a running probe is reused only while it is active and was started for the same target.
fun getOrStartProbe(
    ctx: Context,
    candidates: List<String>,
    routes: Set<RoutingMode>,
    target: String,
    trigger: String,
): Deferred<String?> =
    synchronized(probeLock) {
        // A probe that has completed, failed or been cancelled is no longer active, so the next
        // call starts a new one.
        val existing = probeJob
        // When the target differs, the running job is not cancelled. It is only dropped from
        // probeJob, and any caller already holding it still gets its result.
        if (existing != null && existing.isActive && probeTarget == target) {
            return existing // single-flight: join the running probe
        }
        // probeAll runs in probeScope, not in the caller's scope, so cancelling the caller does
        // not stop the probe that other callers may be sharing.
        val newJob =
            probeScope.async {
                probeAll(ctx, candidates, routes, trigger)
            }
        probeJob = newJob
        probeTarget = target
        newJob
    }

/**
 * Packs the probe outcome into a Bundle for CrashlyticsHolder.logEvent. The empty catch means a
 * logging failure never reaches probeAll or changes its result.
 */
fun logProbeResult(
    hosts: List<String>,
    chosen: String?,
    failedHosts: List<String>,
    routes: Set<RoutingMode>,
    elapsed: Long,
    trigger: String,
) {
    try {
        val bundle = Bundle().apply {
            putLong("candidates", hosts.size.toLong())
            putLong("chosen_index", chosen?.let { hosts.indexOf(it).toLong() } ?: -1L)
            putString("chosen_host", chosen?.removePrefix("https://").orEmpty().take(100))
            putString("failed_hosts", failedHosts.joinToString(",") { it.removePrefix("https://") }.take(100))
            putString("routes", routes.joinToString(",") { it.name })
            putString("trigger", trigger)
            putLong("elapsed_ms", elapsed)
        }
        CrashlyticsHolder.logEvent(EVENT_PROBE, bundle)
    } catch (t: Throwable) {
    }
}

    /**
     * Picks the routes to probe. TUNNEL alone is returned when a VPN network exists, its local
     * port accepts a connection, and no per-app list is in use. With a per-app list, the route is
     * the one the default browser's traffic would take, or both routes if the browser is unknown.
     * DEFAULT covers every other case.
     */
    fun resolveRoutes(ctx: Context): Set<RoutingMode> {
        val perAppEnabled =
            try {
                ProfileManager.settings().getBoolean(KEY_PER_APP_PROXY, false)
            } catch (t: Throwable) {
                false
            }
        val selectedApps =
            try {
                ProfileManager.settings().getStringSet(KEY_PER_APP_SET, null)?.toSet().orEmpty()
            } catch (t: Throwable) {
                emptySet<String>()
            }
        val tunnelPresent =
            try {
                val cm = ctx.getSystemService(ConnectivityManager::class.java)
                cm?.allNetworks?.any { net ->
                    cm.getNetworkCapabilities(net)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                } == true
            } catch (t: Throwable) {
                false
            }
        val tunnelReachable =
            try {
                // This return leaves resolveRoutes itself, not only the try, so a missing port
                // gives DEFAULT before the browser is looked up.
                val port = VpnConfigHolder.port() ?: return setOf(RoutingMode.DEFAULT)
                // A blocking connect with a 300 ms timeout only checks that something is listening
                // on the port. The socket is closed again right away.
                java.net.Socket().use {
                    it.connect(InetSocketAddress("127.0.0.1", port), 300)
                }
                true
            } catch (t: Throwable) {
                false
            }
        val bypassMode =
            try {
                ProfileManager.settings().getBoolean(KEY_BYPASS_APPS, false)
            } catch (t: Throwable) {
                false
            }

        // Resolve the default browser package through an implicit https VIEW intent.
        val defaultBrowser: String? =
            try {
                val uri = Uri.parse("https://example.com/")
                val intent =
                    Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
                // The lookup uses MATCH_DEFAULT_ONLY. When no single default is set, it resolves
                // to the system chooser, and the next check turns that into null.
                val resolved = ctx.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                val pkg = resolved?.activityInfo?.packageName
                // Reject the resolver/chooser sentinel.
                if (pkg == null || pkg == "android" || pkg.contains("resolver", ignoreCase = true)) {
                    null
                } else {
                    pkg
                }
            } catch (t: Throwable) {
                null
            }

        // A VPN network that shows up while its local port does not accept connections still gives
        // DEFAULT.
        if (tunnelPresent && tunnelReachable) {
            if (!perAppEnabled || selectedApps.isEmpty()) {
                // No per-app list: probe through the tunnel only.
                return setOf(RoutingMode.TUNNEL)
            }
            // Per-app proxy is active: the default browser decides the route. If it cannot be
            // resolved, probe both routes.
            val browser = defaultBrowser
            if (browser.isNullOrBlank()) {
                return setOf(RoutingMode.TUNNEL, RoutingMode.PHYSICAL)
            }
            // In bypass mode the list holds apps that skip the proxy, so the test is reversed.
            // Example: selectedApps {com.example.other} with browser com.example.browser gives
            // proxied in bypass mode (TUNNEL) and not proxied in normal mode (PHYSICAL).
            val browserProxied =
                if (bypassMode) {
                    browser !in selectedApps
                } else {
                    browser in selectedApps
                }
            return setOf(if (browserProxied) RoutingMode.TUNNEL else RoutingMode.PHYSICAL)
        }
        return setOf(RoutingMode.DEFAULT)
    }

    /**
     * Builds a string such as "PHYSICAL+TUNNEL|vpn:200,wifi:100" for routes {TUNNEL, PHYSICAL} and
     * networks wifi handle 100 and VPN handle 200. Both lists are sorted, so the order in which
     * routes or networks are listed does not change the result. Any exception gives "unknown".
     */
    fun networkSignature(
        ctx: Context,
        routes: Set<RoutingMode>,
    ): String =
        try {
            val cm = ctx.getSystemService(ConnectivityManager::class.java)
            val networks: Array<Network> = cm?.allNetworks ?: emptyArray()
            val parts = mutableListOf<String>()
            for (n in networks) {
                val caps = cm?.getNetworkCapabilities(n) ?: continue
                if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) continue
                // VPN is tested first, so a VPN network that also reports a Wi-Fi transport is
                // tagged "vpn".
                val type =
                    when {
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cell"
                        else -> "other"
                    }
                parts.add("$type:${n.networkHandle}")
            }
            // Route names are sorted, so {TUNNEL, PHYSICAL} and {PHYSICAL, TUNNEL} give the same
            // "PHYSICAL+TUNNEL".
            val routePart = routes.map { it.name }.sorted().joinToString("+")
            "$routePart|${parts.sorted().joinToString(",")}"
        } catch (t: Throwable) {
            "unknown"
        }

    private const val DEFAULT_UA =
        "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
    /**
     * Limit for the whole host search in probeAll, including the time spent waiting on every route
     * and request.
     */
    private const val GLOBAL_PROBE_BUDGET_MS = 6_000L
    /**
     * Used as the connect, read and write timeout of each probe client, which limits each phase of
     * a single request.
     */
    private const val PROBE_TIMEOUT_MS = 3_000L
    private const val TAG = "PayGatewayProbe"
    private const val KEY_PER_APP_PROXY = "pref_per_app_proxy"
    private const val KEY_PER_APP_SET = "pref_per_app_proxy_set"
    private const val KEY_BYPASS_APPS = "pref_bypass_apps"
    private const val EVENT_PROBE = "pay_gateway_probe"
}
