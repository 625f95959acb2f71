package unnamed

import dramerex.av0
import dramerex.bn0
import dramerex.bv0
import dramerex.jr0
import dramerex.pu0
import dramerex.qu0
import dramerex.ru0
import dramerex.su0
import dramerex.tu0
import dramerex.uu0
import dramerex.v1
import dramerex.vu0
import dramerex.wu0
import dramerex.yu0
import dramerex.zu0
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.belvetec.ang.handler.ProfileManager
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

@JvmField
val PrimaryFactory: ServiceFactory = ServiceFactory(3)

@JvmField
val SessionIdKey: SessionKey = SessionKey("session_id")

@JvmField
val cacheHolder: CacheHolder = CacheHolder(22)

fun fromCode(code: Int): v1 {
    return v1.c.get(code) as v1?
        ?: throw Exception("Invalid value for enum unnamed.AppUtils2Kt: $code")
}

fun describeError(error: pu0): String? {
    return when {
        error.a() == 1 || error is av0 -> "Internal error."
        error is zu0 -> "WebView HTTP error ${error.c}: ${error.d} on url: ${error.e}"
        error is bv0 -> "The system WebView required for this operation was terminated."
        error is tu0 -> error.c
        error is qu0 -> error.e ?: error.c.toString()
        error is su0 -> error.c.toString()
        error is ru0 -> error.toString()
        error is wu0 -> error.c
        error is uu0 -> error.c
        error is yu0 -> error.c
        error is vu0 -> error.c
        else -> {
            ErrorReporter.report()
            null
        }
    }
}

fun buildAnalyticsUrl(url: URL, ids: bn0, config: jr0?): URL {
    return URL(Uri.parse(url.toString().replace(config?.R() ?: "%5Bgw_fbsaeid%5D", ids.c, ignoreCase = false)).buildUpon().apply {
        appendQueryParameter("gmp_app_id", ids.a)
        appendQueryParameter("fbs_aiid", ids.b)
        if (build().getQueryParameter("fbs_aeid") == null)
            appendQueryParameter("fbs_aeid", ids.c)
    }.build().toString())
}

fun <T> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
    return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
}

suspend fun invokeAllSuspend(list: List<suspend () -> Unit>, updater: DataStoreUpdater) {
    val deferred = ArrayList<suspend () -> Unit>()
    updater.updateData(SuspendTaskRunner(list, deferred, null, 0))

    var failure: Throwable? = null
    for (function in deferred) {
        try {
            function()
        } catch (throwable: Throwable) {
            failure = failure?.apply { addSuppressed(throwable) } ?: throwable
        }
    }
    failure?.let { throw it }
}

fun appendPlaceholders(count: Int, builder: StringBuilder) {
    if (count <= 0) return
    builder.append(List<String>(count) { "?" }.joinToString(","))
}

fun getCronetSkipReason(env: CronetEnv, probe: CronetProbeResult): String? {
    val manufacturer = Build.MANUFACTURER
    if (!env.isEnabled) return null
    if (probe == CronetProbeState.PendingProbe) return "cronet_probe_pending"
    if (probe !is VersionedProbe) {
        ErrorReporter.report()
        return null
    }
    val version = probe.version
    return if (version != null && version < env.minVersion) "old_play_cronet" else null
}

// The key string doubles as the IV.
fun newAesCipher(mode: Int, key: String): Cipher? {
    if (key.length != 16) {
        ErrorLog.log("SecretKey length is not 16 chars")
        return null
    }
    return Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
        init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(key.toByteArray(Charsets.UTF_8)))
    }
}

fun newAesDecryptCipher(key: String): Cipher? {
    if (key.length != 16) {
        ErrorLog.log("SecretKey length is not 16 chars")
        return null
    }
    return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(key.toByteArray(Charsets.UTF_8)))
    }
}

fun deleteRecursively(fileSystem: FileTree, dir: FilePath) {
    var th: IOException? = null
    val paths = try {
        fileSystem.list(dir)
    } catch (_: FileNotFoundException) {
        return
    }
    for (child in paths) {
        try {
            if (fileSystem.metadata(child).isDirectory) deleteRecursively(fileSystem, child)
            fileSystem.delete(child)
        } catch (e: IOException) {
            if (th == null) th = e
        }
    }
    th?.let { throw it }
}

fun isAvailablePort(claimed: LinkedHashSet<Int>, claimsPort: (Int, Boolean) -> Boolean, port: Int): Boolean {
    return port in 1..65535 && port !in claimed && claimsPort(port, true)
}

fun readJsonElement(reader: JsonReader): JsonElement {
    var isEmpty = true
    try {
        reader.peek()
        isEmpty = false
        return JsonAdapters.ElementTypeAdapter.read(reader)
    } catch (e: EOFException) {
        // An empty document reads as null; a truncated one is a syntax error.
        if (!isEmpty) throw JsonParseException(e)
        return JsonNullNode.INSTANCE
    } catch (e: MalformedInputException) {
        throw JsonParseException(e)
    } catch (e: IOException) {
        throw JsonIoException(e)
    } catch (e: NumberFormatException) {
        throw JsonParseException(e)
    }
}

fun loadExternalMembershipRoute(): MembershipRoute? {
    val stored = ProfileManager.settings().getString("external_membership_hk_route_v1")
    if (stored != null && stored.length <= 109) {
        // Format: "1|<first>|<second>|<expiry>"
        val parts = stored.split('|')
        if (parts.size == 4 && parts[0] == "1" && ExternalMembership.expiryPattern.matches(parts[3])) {
            val expiry = parts[3].toLongOrNull()
            if (expiry != null) {
                val route = MembershipRoute(expiry, parts[1], parts[2])
                if (ExternalMembership.isValid(route)) {
                    return route
                }
            }
        }
    }
    return null
}

fun setTooltipText(view: View, text: CharSequence?) {
    if (Build.VERSION.SDK_INT >= 26) {
        TooltipApi26.setTooltipText(view, text)
        return
    }
    val pending = TooltipHandler.pendingHandler
    if (pending != null && pending.anchor === view) {
        TooltipHandler.setPendingHandler(null)
    }
    if (TextUtils.isEmpty(text)) {
        val active = TooltipHandler.activeHandler
        if (active != null && active.anchor === view) {
            active.hide()
        }
        view.setOnLongClickListener(null)
        view.isLongClickable = false
        view.setOnHoverListener(null)
        return
    }
    TooltipHandler(view, text)
}

fun isPortAllowed(check: (Int, Boolean) -> Boolean, flag: Boolean, port: Int): Boolean {
    return port in 1..65535 && check(port, flag)
}

fun runWithThreadContext(
    context: CoroutineContext,
    value: Any?,
    countOrElement: Any?,
    block: (suspend (Any?) -> Any?)?,
    continuation: Continuation<Any?>
): Any? {
    val previousState = ThreadContextSupport.updateContext(context, countOrElement)
    return try {
        val frame = ContextFrameContinuation(continuation, context)
        if (block == null) {
            CoroutineStartSupport.startUnintercepted(block, value, frame)
        } else {
            @Suppress("UNCHECKED_CAST")
            (block as (Any?, Continuation<Any?>) -> Any?).invoke(value, frame)
        }
    } finally {
        ThreadContextSupport.restoreContext(context, previousState)
    }
}

fun buildStoreDetailsIntent(appId: String?, referrer: String?, extraParams: Map<String, String?>?): Intent {
    val builder = Uri.Builder().scheme("https").authority("play.google.com").path("store/apps/details")
        .appendQueryParameter("id", appId).appendQueryParameter("referrer", referrer)
    if (extraParams != null) {
        for ((key, value) in extraParams) {
            if (key != "id" && key != "referrer") {
                builder.appendQueryParameter(key, value)
            }
        }
    }
    val uri = builder.build()
    val intent = Intent("android.intent.action.VIEW", uri)
    intent.setPackage("com.android.vending")
    return intent
}

fun buildStoreOverlayIntent(appId: String?, referrer: String?, callerId: String?, extraParams: Map<String, String?>): Intent {
    val intent = Intent("android.intent.action.VIEW", buildStoreDeepLink(appId, referrer, extraParams))
    intent.setPackage("com.android.vending")
    intent.putExtra("overlay", true)
    intent.putExtra("callerId", callerId)
    intent.putExtra("hsdp_caller_source", "hpoa")
    return intent
}

fun lenientFormat(template: String, vararg args: Any?): String {
    val builder = StringBuilder(template.length + args.size * 16)
    var argIndex = 0
    var start = 0
    while (argIndex < args.size) {
        val placeholder = template.indexOf("%s", start)
        if (placeholder == -1) break
        builder.append(template, start, placeholder)
        builder.append(lenientToString(args[argIndex]))
        start = placeholder + 2
        argIndex++
    }
    builder.append(template, start, template.length)
    // Arguments without a matching placeholder are appended in brackets.
    if (argIndex < args.size) {
        var separator = " ["
        while (argIndex < args.size) {
            builder.append(separator)
            builder.append(lenientToString(args[argIndex]))
            argIndex++
            separator = ", "
        }
        builder.append(']')
    }
    return builder.toString()
}

fun buildStoreDeepLink(appId: String?, referrer: String?, extraParams: Map<String, String?>): Uri {
    val builder = Uri.Builder().scheme("https").authority("play.google.com").path("d")
        .appendQueryParameter("id", appId).appendQueryParameter("referrer", referrer)
    for ((key, value) in extraParams) {
        if (key != "id" && key != "referrer") {
            builder.appendQueryParameter(key, value)
        }
    }
    return builder.build()
}

fun lenientToString(value: Any?): String {
    if (value == null) {
        return "null"
    }
    return try {
        value.toString()
    } catch (e: Exception) {
        val objectToString = value.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(value))
        Logger.getLogger("com.google.common.base.Strings")
            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                "Exception during lenientFormat for $objectToString", e)
        "<" + objectToString + " threw " + e.javaClass.name + ">"
    }
}
