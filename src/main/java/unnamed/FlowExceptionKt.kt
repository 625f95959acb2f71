/*
 * Top-level helpers for several unrelated jobs: IPv4 checks, hex hashing, device-environment
 * probes, banner height rules, consent-form loading, Cache-Control parsing, conversion of
 * script-runtime values, Parcel field readers, property parsing and drawable-to-bitmap rendering.
 * The Parcel readers share one protocol. A field header int is read first, then its size is
 * decoded, which may read one more int. After the payload is read, the data position is moved to
 * the start plus that size so the next header lines up. The script helpers pair toJavaObject and
 * toJavaMap recursively, and incrementRuntimeCounter enforces an instruction budget stored in the
 * scope.
 */
package unnamed

import dramerex.Log2
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.Queue
import java.util.Scanner
import java.util.NoSuchElementException
import java.util.regex.Pattern

/**
 * Lowercase hex digits indexed by nibble value (0 to 15); bytesToHex reads from this table.
 */
val HEX_DIGITS_LOWER: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Holds the same sixteen lowercase digits as HEX_DIGITS_LOWER.
 */
val HEX_CHARS: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

fun String?.isIpv4Address(): Boolean {
    if (this == null || isEmpty()) return false
    val pattern = Pattern.compile("^([0-9]{1,3}\\.){3}[0-9]{1,3}\$")
    if (!pattern.matcher(this).matches()) return false
    return try {
        split(".").all { it.toInt() in 0..255 }
    } catch (e: NumberFormatException) {
        false
    }
}

/**
 * Always returns a four-byte array. If there are not exactly four parts, or parsing throws, the
 * bytes set so far stay and the rest are zero. Each part is masked to its low 8 bits, so "300"
 * becomes 300 and 0xFF = 44, and "192" is stored as the signed byte -64.
 */
fun parseIpv4Bytes(ip: String): ByteArray {
    val bytes = ByteArray(4)
    return try {
        val parts = ip.split(".").toTypedArray()
        if (parts.size == 4) {
            bytes[0] = (parts[0].toInt() and 0xFF).toByte()
            bytes[1] = (parts[1].toInt() and 0xFF).toByte()
            bytes[2] = (parts[2].toInt() and 0xFF).toByte()
            bytes[3] = (parts[3].toInt() and 0xFF).toByte()
            bytes
        } else bytes
    } catch (e: Exception) {
        Log.e("IpUtil", "IP 字符串转字节数组失败: ${e.message}", e)
        bytes
    }
}

/**
 * Runs the action with the original cause. If the action throws something else, the cause is
 * attached as suppressed so neither is lost. The identity check is needed because addSuppressed
 * rejects a throwable suppressing itself.
 */
suspend fun FlowSink.invokeCatching(action: suspend FlowSink.(Throwable?) -> Unit, cause: Throwable?) {
    try {
        action(cause)
    } catch (e: Throwable) {
        if (cause != null && cause !== e) {
            e.addSuppressed(cause)
        }
        throw e
    }
}

/**
 * Empty and whitespace-only strings give null without calling transform; otherwise the transform's
 * result is returned unchanged.
 */
fun String.invokeUnlessBlank(transform: (String) -> Any?): Any? {
    if (!isBlank()) {
        return transform(this)
    }
    return null
}

@Synchronized
fun Context.getTotalMemory(): Long {
    val memoryInfo = ActivityManager.MemoryInfo()
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
    return memoryInfo.totalMem
}

/**
 * Any one of the three build-string substring matches is enough to report an emulator.
 */
fun isEmulator(): Boolean {
    return Build.PRODUCT.contains("sdk") ||
           Build.HARDWARE.contains("goldfish") ||
           Build.HARDWARE.contains("ranchu")
}

/**
 * The test-keys tag and /system/xbin/su checks count only when isEmulator() is false; the
 * Superuser.apk check applies on every device.
 */
fun isRooted(): Boolean {
    val isEmu = isEmulator()
    val buildTags = Build.TAGS
    if (!isEmu && buildTags != null && buildTags.contains("test-keys")) {
        return true
    }
    if (File("/system/app/Superuser.apk").exists()) return true
    if (!isEmu && File("/system/xbin/su").exists()) return true
    return false
}

// Bit 1: emulator, bit 2: rooted, bit 4: debugger attached or awaited.
fun getDeviceRiskFlags(): Int {
    // Example: a rooted emulator with no debugger gives 1 or 2 = 3; the same device with a
    // debugger attached or awaited gives 7.
    var flags = if (isEmulator()) 1 else 0
    if (isRooted()) {
        flags = flags or 2
    }
    if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
        return flags
    }
    return flags or 4
}

/**
 * Returns false, meaning foreground, whenever a system service or the process list is unavailable.
 * It also returns false when this process's entry is interactive, unlocked and at
 * IMPORTANCE_FOREGROUND. Otherwise, including when the own pid is absent from the list, it returns
 * true.
 */
fun isInBackground(context: Context): Boolean {
    val keyguardManager = context.getSystemService(KeyguardManager::class.java) ?: return false
    val powerManager = context.getSystemService(PowerManager::class.java) ?: return false
    val activityManager = context.getSystemService(ActivityManager::class.java) ?: return false
    val appProcesses = activityManager.runningAppProcesses ?: return false
    for (info in appProcesses) {
        if (android.os.Process.myPid() != info.pid) {
            continue
        }
        if (powerManager.isInteractive && !keyguardManager.isKeyguardLocked &&
            info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        ) {
            return false
        }
        // Only the entry for this process's pid is examined; once found and not foreground, the
        // loop stops.
        break
    }
    return true
}

fun readStreamToString(stream: FileInputStream): String {
    // The "\\A" delimiter matches only the start of input, so the first token is the whole stream;
    // an empty stream yields "". The stream is not closed here.
    val scanner = Scanner(stream).useDelimiter("\\A")
    return if (scanner.hasNext()) scanner.next() else ""
}

/**
 * Hashes the string's default-charset bytes with SHA-1 and returns 40 lowercase hex characters, or
 * an empty string if the algorithm cannot be created.
 */
fun sha1Hex(str: String): String {
    val bytes = str.toByteArray(Charset.defaultCharset())
    return try {
        val instance = MessageDigest.getInstance("SHA-1")
        instance.update(bytes)
        bytesToHex(instance.digest())
    } catch (e: NoSuchAlgorithmException) {
        Log.e("FirebaseCrashlytics", "Could not create hashing algorithm: SHA-1, returning empty string.", e)
        ""
    }
}

/**
 * Each byte becomes two characters, high nibble first: byte -1 masks to 255 and gives "ff", and
 * byte 10 gives "0a".
 */
fun bytesToHex(bytes: ByteArray): String {
    val hexChars = CharArray(bytes.size * 2)
    for (i in bytes.indices) {
        val v: Int = bytes[i].toInt() and 0xFF
        hexChars[i * 2] = HEX_DIGITS_LOWER[v ushr 4]
        hexChars[i * 2 + 1] = HEX_DIGITS_LOWER[v and 0x0F]
    }
    return String(hexChars)
}

/**
 * Returns the height in dp when the requested orientation equals the current configuration's
 * orientation or is 0 (undefined); otherwise it returns the width. Example: heightPixels 1920 at
 * density 3.0 gives 640.
 */
fun getScreenDimensionDp(context: Context, orientation: Int): Int {
    val resources: Resources = context.applicationContext.getResources()
    val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
    return if (orientation == resources.getConfiguration().orientation || orientation == 0) {
        OptionsBase.roundFloatToInt((displayMetrics.heightPixels / displayMetrics.density))
    } else {
        OptionsBase.roundFloatToInt((displayMetrics.widthPixels / displayMetrics.density))
    }
}

/**
 * Heights from 1 to 49 are accepted with only a warning. Heights below 1 go to
 * throwInvalidArgument, and null comes back only if that call returns normally.
 */
fun createInlineAdaptiveSize(maxWidth: Int, maxHeight: Int): BannerSize? {
    if (maxHeight < 50) {
        Log2.warn(
            "The maximum height set for the inline adaptive ad size was " + maxHeight +
                " dp, which is below the minimum recommended value of 50 dp.",
            null
        )
    }
    if (maxHeight >= 1) {
        return BannerSize(maxWidth, maxHeight, 44, null)
    }
    ThrowHelper.throwInvalidArgument(StringHelpers.stringPlusInt(maxHeight, "Invalid maxHeight for inline adaptive banner: "))
    return null
}

fun createAnchoredBannerSize(context: Context, screenWidthDp: Int, orientation: Int): BannerSize {
    // The cap is the smaller of 150 and 20% of the screen dimension in dp for the given
    // orientation.
    val min: Int = Math.min(150, OptionsBase.roundDoubleToInt(getScreenDimensionDp(context, orientation) * 0.2))
    // The height scales 100 dp per 320 dp of width, is raised to at least 100, is then cut to the
    // cap, and is finally floored at 50. Example: width 320 on a 400 dp screen gives a cap of 80,
    // a scaled height of 100, and a result of 80.
    val height: Int = Math.max(
        Math.min(Math.max(100, OptionsBase.roundFloatToInt((screenWidthDp / 320.0f) * 100.0f)), min),
        50
    )
    return BannerSize(screenWidthDp, height, 28, null)
}

fun createBannerSize(context: Context, widthDp: Int, orientation: Int): BannerSize {
    // The cap is the smaller of 90 and 15% of the screen dimension in dp.
    val min: Int = Math.min(90, OptionsBase.roundDoubleToInt(getScreenDimensionDp(context, orientation) * 0.15))
    // The width bands work as follows. Above 655 scales 728x90; 633 to 655 uses 81; 527 to 632
    // scales 468x60; 433 to 526 uses 68; anything narrower scales 320x50.
    val heightOrDefault: Int = if (widthDp > 655) {
        OptionsBase.roundFloatToInt((widthDp / 728.0f) * 90.0f)
    } else if (widthDp > 632) {
        81
    } else if (widthDp > 526) {
        OptionsBase.roundFloatToInt((widthDp / 468.0f) * 60.0f)
    } else if (widthDp > 432) {
        68
    } else {
        OptionsBase.roundFloatToInt((widthDp / 320.0f) * 50.0f)
    }
    // The band height is capped, then floored at 50. Example: width 728 gives 90, but on a 400 dp
    // screen the cap is 60, so the result is 60.
    return BannerSize(widthDp, Math.max(Math.min(heightOrDefault, min), 50), 52, null)
}

fun getSessionConfig(context: Context): SessionConfig? {
    return (AdComponent.create(context).sessionConfigProvider as LazyProvider).get() as SessionConfig?
}

fun loadAdForm(context: Context, listener: FormCallback, failureCallback: OneShotCallback) {
    val component: AdComponent = AdComponent.create(context)
    (((component.loadTrackerProvider as LazyProvider).get() as LoadTimestampTracker).timestamps.get() as Queue<Long>)
        .add(System.currentTimeMillis())
    val formLoader: ConsentFormLoader = (component.formLoaderProvider as LazyProvider).get() as ConsentFormLoader
    // Main-thread assertion happens before availableForm is read and before any callback can run.
    ThreadAssert.assertMain()
    val form: LoadedForm? = formLoader.availableForm.get() as LoadedForm?
    if (form == null) {
        // With no built form, failureCallback receives a FormLoadError with code 3 and no
        // presenter is created.
        failureCallback.onFailure(FormLoadError(3, "No available form can be built.").toFormError())
        return
    }
    val parent: AdComponent = (formLoader.componentHolderProvider.get() as TaggedDelegate).delegate as AdComponent
    val parentHolder: ActiveAdHolder = parent.adHolder as ActiveAdHolder
    val holderProvider: LazyProvider = LazyProvider.of(TaggedDelegate(16, parentHolder))
    val formHolder = ActiveAdHolder(form)
    // The delegate is created empty and handed to the container now, then filled at the end. This
    // lets the container reference the presenter even though the presenter depends on the
    // container through the dispatcher.
    val presenterDelegate = TaggedDelegate(22)
    val adHolder: ActiveAdHolder = parent.adHolder as ActiveAdHolder
    val containerDependency: LazyProvider = parent.containerDependencyProvider as LazyProvider
    val sharedDependency: LazyProvider = parent.sharedDependencyProvider as LazyProvider
    val container = ComponentContainer(
        adHolder,
        holderProvider,
        containerDependency,
        parent.containerConfig,
        presenterDelegate,
        sharedDependency
    )
    val dispatcher = TaggedDispatcher(holderProvider, container, 15, false)
    val holderDependency: LazyProvider = parent.holderDependencyProvider as LazyProvider
    val loadTracker: LazyProvider = parent.loadTrackerProvider as LazyProvider
    val presenterProvider: LazyProvider = LazyProvider.of(
        CrashReporterHolder(
            adHolder,
            holderDependency,
            holderProvider,
            sharedDependency,
            formHolder,
            dispatcher,
            loadTracker
        )
    )
    // The delegate may be set only once; if it already holds a value, ErrorReporter.failAlreadySet
    // is called and show() is not reached.
    if (presenterDelegate.delegate == null) {
        presenterDelegate.delegate = presenterProvider
        (presenterDelegate.get() as FormPresenter).show(listener, failureCallback)
        return
    }
    ErrorReporter.failAlreadySet()
}

/**
 * Starts from the application context and, on API 34+, rebinds it to this context's device id when
 * they differ. On API 30+ it then applies this context's attribution tag on top of that possibly
 * device-bound context. Objects.equals treats two null tags as equal.
 */
fun Context.getSafeApplicationContext(): Context {
    var appContext: Context = applicationContext
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 34) {
        val deviceId: Int = Api34Compat.getDeviceId(this)
        if (deviceId != Api34Compat.getDeviceId(appContext)) {
            appContext = Api34Compat.createDeviceContext(appContext, deviceId)
        }
    }
    if (sdkInt >= 30) {
        val attributionTag: String? = Api30Compat.getAttributionTag(this)
        if (!Objects.equals(attributionTag, Api30Compat.getAttributionTag(appContext))) {
            return Api30Compat.createAttributionContext(appContext, attributionTag)
        }
    }
    return appContext
}

// Parses Cache-Control and Pragma headers into cache directives.
fun parseCacheControl(headers: HttpHeaderList): CacheDirectives {
    val size: Int = headers.size()
    var canUseHeaderValue = true
    var headerValue: String? = null
    var noCache = false
    var noStore = false
    var maxAgeSeconds = -1
    var sMaxAgeSeconds = -1
    var isPrivate = false
    var isPublic = false
    var mustRevalidate = false
    var maxStaleSeconds = -1
    var minFreshSeconds = -1
    var onlyIfCached = false
    var noTransform = false
    var immutable = false
    for (index in 0 until size) {
        val name: String = headers.name(index)
        val value: String = headers.value(index)
        if (name.equals("Cache-Control", ignoreCase = true)) {
            if (headerValue == null) {
                headerValue = value
            } else {
                canUseHeaderValue = false
            }
        } else {
            if (!name.equals("Pragma", ignoreCase = true)) {
                continue
            }
            canUseHeaderValue = false
        }
        // Walks the value directive by directive. In "max-age=60, private", "max-age" gets
        // parameter "60" and pos stops at the comma. The next pass sees an empty directive that
        // matches nothing and steps past the comma, and then " private" is trimmed to "private".
        var pos = 0
        while (pos < value.length) {
            var tokenEnd = pos
            // A directive name ends at '=', ',' or ';'.
            while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                tokenEnd++
            }
            val directive: String = value.substring(pos, tokenEnd).trim()
            val parameter: String?
            if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                tokenEnd++
                while (tokenEnd < value.length) {
                    val c = value[tokenEnd]
                    if (c != ' ' && c != '\t') {
                        break
                    }
                    tokenEnd++
                }
                // A quoted parameter runs to the next double quote, and parsing resumes just after
                // it.
                if (tokenEnd < value.length && value[tokenEnd] == '\"') {
                    tokenEnd++
                    val closingQuote: Int = value.indexOf('\"', tokenEnd).let { if (it == -1) value.length else it }
                    parameter = value.substring(tokenEnd, closingQuote)
                    pos = closingQuote + 1
                } else {
                    // An unquoted parameter runs to the next ',' or ';' and is trimmed.
                    pos = tokenEnd
                    while (pos < value.length && !",;".contains(value[pos])) {
                        pos++
                    }
                    parameter = value.substring(tokenEnd, pos).trim()
                }
            } else {
                // With no parameter, the cursor steps past the separator, or one past the end of
                // the value.
                tokenEnd++
                pos = tokenEnd
                parameter = null
            }
            // Names compare case-insensitively. A later occurrence of the same numeric directive
            // overwrites an earlier one, and unknown directives are ignored.
            if ("no-cache".equals(directive, ignoreCase = true)) {
                noCache = true
            } else if ("no-store".equals(directive, ignoreCase = true)) {
                noStore = true
            } else if ("max-age".equals(directive, ignoreCase = true)) {
                maxAgeSeconds = HeaderParser.parseSeconds(-1, parameter)
            } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                sMaxAgeSeconds = HeaderParser.parseSeconds(-1, parameter)
            } else if ("private".equals(directive, ignoreCase = true)) {
                isPrivate = true
            } else if ("public".equals(directive, ignoreCase = true)) {
                isPublic = true
            } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                mustRevalidate = true
            } else if ("max-stale".equals(directive, ignoreCase = true)) {
                // This is the only parseSeconds call given Int.MAX_VALUE rather than -1 as its
                // first argument.
                maxStaleSeconds = HeaderParser.parseSeconds(Int.MAX_VALUE, parameter)
            } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                minFreshSeconds = HeaderParser.parseSeconds(-1, parameter)
            } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                onlyIfCached = true
            } else if ("no-transform".equals(directive, ignoreCase = true)) {
                noTransform = true
            } else if ("immutable".equals(directive, ignoreCase = true)) {
                immutable = true
            }
        }
    }
    return CacheDirectives(
        noCache,
        noStore,
        maxAgeSeconds,
        sMaxAgeSeconds,
        isPrivate,
        isPublic,
        mustRevalidate,
        maxStaleSeconds,
        minFreshSeconds,
        onlyIfCached,
        noTransform,
        immutable,
        if (canUseHeaderValue) headerValue else null
    )
}

fun incrementRuntimeCounter(scope: ScopeContext) {
    // The counter is read as a number, incremented, and converted with doubleToInt.
    val counter: Int = doubleToInt(scope.getVariable("runtime.counter").numberValue() + 1.0)
    // The value is stored only while it is at most 1,000,000, so the 1,000,001st call reaches
    // throwIllegalState and the stored value stays at 1,000,000.
    if (counter <= 1000000) {
        scope.setVariable("runtime.counter", JsNumber(counter.toDouble()))
        return
    }
    ThrowHelper.throwIllegalState("Instructions allowed exceeded")
}

fun toJavaMap(obj: JsObject): HashMap<String, Any?> {
    val hashMap: HashMap<String, Any?> = HashMap<String, Any?>()
    // The loop walks a copy of the key set rather than the live one. Properties whose converted
    // value is null, such as undefined, are left out of the map.
    for (key in ArrayList(obj.properties.keys)) {
        val javaObject: Any? = toJavaObject(obj.getProperty(key))
        if (javaObject != null) {
            hashMap[key] = javaObject
        }
    }
    return hashMap
}

/**
 * Parses s as a decimal id and looks it up in CommandId.BY_ID. A non-numeric s throws
 * NumberFormatException from parseInt; a null, empty or unknown id reaches throwIllegalArgument.
 */
fun getCommandById(s: String?): CommandId? {
    val command: CommandId?
    if (s != null && !s.isEmpty()) {
        val id: Int = Integer.parseInt(s)
        command = CommandId.BY_ID.get(id) as CommandId?
    } else {
        command = null
    }
    if (command != null) return command
    ThrowHelper.throwIllegalArgument(StringHelpers.concatTwo("Unsupported commandId ", s))
    return null
}

/**
 * The mapping is: undefined to null, EMPTY to "", an object to a HashMap, an array to a list
 * without null elements, and anything else to its numberValue, or to its stringValue when that
 * number is NaN.
 */
fun toJavaObject(value: JsValue): Any? {
    if (JsValue.UNDEFINED == value) return null
    if (JsValue.EMPTY == value) return ""
    if (value is JsObject) return toJavaMap(value)
    if (value is JsArray) {
        val list: MutableList<Any> = ArrayList<Any>()
        var index = 0
        while (index < value.size()) {
            if (index >= value.size()) {
                throw NoSuchElementException(StringHelpers.stringPlusInt(index, "Out of bounds index: "))
            }
            val next: Int = index + 1
            val element: Any? = toJavaObject(value.elementAt(index) as JsValue)
            if (element != null) list.add(element)
            index = next
        }
        return list
    }
    return if (!value.numberValue().isNaN()) value.numberValue() else value.stringValue()
}

fun areEqual(first: JsValue, second: JsValue): Boolean {
    // Values of different runtime classes are never equal; undefined and null values of the same
    // class always are.
    if (first.javaClass != second.javaClass) return false
    if (first is JsUndefinedValue || first is JsNull) return true
    return if (first is JsNumber) {
        // A NaN on either side makes numbers unequal, even to themselves. Double.equals also
        // treats 0.0 and -0.0 as different.
        if (!first.numberValue().isNaN() && !second.numberValue().isNaN()) {
            first.numberValue().equals(second.numberValue())
        } else false
    } else if (first is JsString) {
        first.stringValue() == second.stringValue()
    } else if (first is JsBoolean) {
        first.booleanValue() == second.booleanValue()
    } else first === second
}

fun checkMinArgs(command: CommandId, count: Int, list: List<*>) {
    checkMinArgCount(count, command.name, list)
}

fun checkExactArgs(command: CommandId, count: Int, list: List<*>) {
    checkExactArgCount(count, command.name, list)
}

/**
 * Sizes up to count pass silently; larger lists are reported through ProtoLog.reportArgCount with
 * the "at most" wording.
 */
fun checkMaxArgCount(str: String?, count: Int, list: ArrayList<*>) {
    if (list.size <= count) return
    ProtoLog.reportArgCount(str, count, " operation requires at most ", list.size)
}

fun checkMinArgCount(count: Int, str: String?, list: List<*>) {
    if (list.size >= count) return
    ProtoLog.reportArgCount(str, count, " operation requires at least ", list.size)
}

fun checkExactArgCount(count: Int, str: String?, list: List<*>) {
    if (list.size == count) return
    ProtoLog.reportArgCount(str, count, " operation requires ", list.size)
}

// Truncates toward zero and wraps modulo 2^32, like a JavaScript integer conversion.
fun doubleToInt(d: Double): Int {
    // NaN, infinities and zeros map to 0.
    if (java.lang.Double.isNaN(d)) return 0
    if (java.lang.Double.isInfinite(d)) return 0
    if (d != 0.0 && d != -0.0) {
        val sign: Double = if (d > 0.0) 1.0 else -1.0
        // Example: 4294967297.0 wraps to 1. Also, 3.0E9 stays 3.0E9 after the remainder, and the
        // Long-to-Int narrowing turns it into -1294967296; -1.5 gives -1.
        return (Math.floor(Math.abs(d)) * sign % 4.294967296E9).toLong().toInt()
    }
    return 0
}

/**
 * Drops the fractional part toward zero, so -2.7 gives -2.0. NaN becomes 0.0, and infinities and
 * zeros are returned unchanged.
 */
fun truncateDouble(d: Double): Double {
    if (java.lang.Double.isNaN(d)) return 0.0
    if (java.lang.Double.isInfinite(d) || d == 0.0 || d == -0.0) return d
    val sign: Double = if (d > 0.0) 1.0 else -1.0
    return Math.floor(Math.abs(d)) * sign
}

fun isNonNegativeInteger(value: JsValue?): Boolean {
    if (value == null) return false
    val number: Double = value.numberValue()
    // True only for whole numbers of zero or more: 3.0 passes, while 3.5, -1.0 and NaN fail.
    if (!java.lang.Double.isNaN(number) && number >= 0.0 && number == Math.floor(number)) return true
    return false
}

// A field header carries its size in the upper 16 bits, or 0xFFFF there when the size follows as an int.
fun readHeaderSize(parcel: Parcel, header: Int): Int {
    // The mask selects the upper 16 bits; header 0x00080002 gives size 8. In the other case the
    // extra readInt advances the parcel past the size int.
    return if ((header and -65536) != -65536) {
        (header shr 16).toChar().code
    } else {
        parcel.readInt()
    }
}

fun skipField(parcel: Parcel, header: Int) {
    val size: Int = readHeaderSize(parcel, header)
    // Relies on the data position sitting right after the header, and any size int, when the call
    // is made.
    parcel.setDataPosition(parcel.dataPosition() + size)
}

/**
 * Used by the fixed-width readers; a size other than expected throws ParcelException with the size
 * in decimal and hex.
 */
fun validateSize(parcel: Parcel, header: Int, expected: Int) {
    val size: Int = readHeaderSize(parcel, header)
    if (size == expected) return
    val hexString: String = Integer.toHexString(size)
    throw ParcelException(
        "Expected size " + expected + " got " + size + " (0x" + hexString + ")",
        parcel
    )
}

fun checkSizeMatches(parcel: Parcel, size: Int, expected: Int) {
    if (size == expected) return
    val hexString: String = Integer.toHexString(size)
    throw ParcelException(
        "Expected size " + expected + " got " + size + " (0x" + hexString + ")",
        parcel
    )
}

fun checkFullyRead(parcel: Parcel, end: Int) {
    if (parcel.dataPosition() == end) return
    throw ParcelException("Overread allowed size end=" + end, parcel)
}

/**
 * Reads the header and its size, then checks the header's low 16 bits against the object marker.
 * It returns the absolute end position of the object, which is later compared by checkFullyRead.
 */
fun readObjectHeader(parcel: Parcel): Int {
    val header: Int = parcel.readInt()
    val size: Int = readHeaderSize(parcel, header)
    val dataPosition: Int = parcel.dataPosition()
    if (header.toChar() != '\u4f45') {
        throw ParcelException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
    }
    val end: Int = size + dataPosition
    // end < dataPosition catches size + position overflowing Int; for example, a position of 12
    // and size 100 in an 80-byte parcel gives end 112 and throws.
    if (end < dataPosition || end > parcel.dataSize()) {
        throw ParcelException("Size read is invalid start=" + dataPosition + " end=" + end, parcel)
    }
    return end
}

fun readString(parcel: Parcel, header: Int): String? {
    val size: Int = readHeaderSize(parcel, header)
    val dataPosition: Int = parcel.dataPosition()
    // Size 0 encodes a null field; nothing further is read.
    if (size == 0) return null
    val string: String? = parcel.readString()
    // The position is forced to start + size, so any padding after the string is skipped
    // regardless of how much readString consumed.
    parcel.setDataPosition(dataPosition + size)
    return string
}

fun readBundle(parcel: Parcel, header: Int): Bundle? {
    val size: Int = readHeaderSize(parcel, header)
    val dataPosition: Int = parcel.dataPosition()
    if (size == 0) return null
    // Uses the same null-on-zero and reposition rule as readString.
    val bundle: Bundle? = parcel.readBundle()
    parcel.setDataPosition(dataPosition + size)
    return bundle
}

fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
    val size: Int = readHeaderSize(parcel, header)
    val dataPosition: Int = parcel.dataPosition()
    if (size == 0) return null
    // Uses the same null-on-zero and reposition rule, with elements built by the given creator.
    val array: Array<T>? = parcel.createTypedArray(creator)
    parcel.setDataPosition(dataPosition + size)
    return array
}

fun readStrongBinder(parcel: Parcel, header: Int): IBinder? {
    val size: Int = readHeaderSize(parcel, header)
    val dataPosition: Int = parcel.dataPosition()
    if (size == 0) return null
    // Uses the same null-on-zero and reposition rule for a binder.
    val binder: IBinder? = parcel.readStrongBinder()
    parcel.setDataPosition(dataPosition + size)
    return binder
}

fun readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Parcelable? {
    val size: Int = readHeaderSize(parcel, header)
    val dataPosition: Int = parcel.dataPosition()
    if (size == 0) return null
    // The creator reads from the current position, and its result is cast to Parcelable before the
    // position is reset to start + size.
    val parcelable: Parcelable = creator.createFromParcel(parcel) as Parcelable
    parcel.setDataPosition(dataPosition + size)
    return parcelable
}

fun readBoolean(parcel: Parcel, header: Int): Boolean {
    // Booleans occupy a 4-byte int, and any nonzero value reads as true.
    validateSize(parcel, header, 4)
    val readInt: Int = parcel.readInt()
    return if (readInt != 0) true else false
}

fun readLong(parcel: Parcel, header: Int): Long {
    // The size must be exactly 8 before the long is read.
    validateSize(parcel, header, 8)
    return parcel.readLong()
}

fun readInt(parcel: Parcel, header: Int): Int {
    // The size must be exactly 4 before the int is read.
    validateSize(parcel, header, 4)
    return parcel.readInt()
}

fun toCodeMessage(record: ResponseRecord): CodeMessage {
    val message: String = record.message
    val code: Int = record.code
    return CodeMessage(code, message)
}

/**
 * A null argument is a no-op. RuntimeExceptions from close() propagate, while checked exceptions
 * are discarded.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable == null) {
        return
    }
    try {
        closeable.close()
    } catch (e: RuntimeException) {
        throw e
    } catch (ignored: Exception) {
    }
}

/**
 * Only IOException is caught and logged with message s; other exceptions from close() propagate.
 */
fun Closeable?.closeLogging(s: String) {
    if (this == null) {
        return
    }
    try {
        close()
    } catch (e: IOException) {
        Log.e("FirebaseCrashlytics", s, e)
    }
}

/**
 * Returns silently for non-null values; a null goes to ProtoLog.reportNull with str.
 */
fun requireNotNull(obj: Any?, str: String?) {
    if (obj != null) {
        return
    }
    ProtoLog.reportNull(str)
}

/**
 * Resolves resources against the package that owns the app icon. It falls back to this context's
 * package when there is no icon, when the icon belongs to the "android" framework package, or when
 * the lookup fails. getIdentifier returns 0 when no match exists.
 */
fun Context.getResourceId(resName: String, resType: String): Int {
    val res: Resources = getResources()
    val icon: Int = applicationContext.applicationInfo.icon
    var resourcePackageName: String
    if (icon > 0) {
        try {
            resourcePackageName = getResources().getResourcePackageName(icon)
            if ("android" == resourcePackageName) {
                resourcePackageName = packageName
            }
        } catch (e: Resources.NotFoundException) {
            resourcePackageName = packageName
        }
    } else {
        resourcePackageName = packageName
    }
    return res.getIdentifier(resName, resType, resourcePackageName)
}

/**
 * The lower bound is 1, and bit 8 of mask selects an upper bound of Int.MAX_VALUE instead of
 * 2097150. The Long result is narrowed to Int.
 */
fun getSystemPropertyInt(defaultValue: Int, propertyName: String, mask: Int): Int {
    return getSystemPropertyLong(
        propertyName,
        defaultValue.toLong(),
        1L,
        if ((mask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L
    ).toInt()
}

/**
 * A missing property, or one blocked by a SecurityException, yields defaultValue. A value that is
 * not a Long, or one outside minValue..maxValue inclusive, throws IllegalStateException naming the
 * property and the value.
 */
fun getSystemPropertyLong(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    var property: String? = null
    try {
        property = System.getProperty(propertyName)
    } catch (ignored: SecurityException) {
    }
    if (property == null) {
        return defaultValue
    }
    val parsed: Long = property.toLongOrNull()
        ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$property'")
    if (minValue <= parsed && parsed <= maxValue) {
        return parsed
    }
    val builder = StringBuilder("System property '")
    builder.append(propertyName)
    builder.append("' should be in range ")
    builder.append(minValue)
    StringHelpers.appendRangeEnd(builder, "..", maxValue, ", but is '")
    throw IllegalStateException(builder.append(parsed).append('\'').toString())
}

val DEFAULT_DISPATCHER: IntDispatcher = IntDispatcher(3)

val DEFAULT_LIMITER: IntLimiter = IntLimiter(6)

/**
 * Distinct named marker objects; each is built with the same leading argument 6.
 */
val COMPLETING_ALREADY: Sentinel = Sentinel(6, "COMPLETING_ALREADY")

val COMPLETING_WAITING_CHILDREN: Sentinel = Sentinel(6, "COMPLETING_WAITING_CHILDREN")

val COMPLETING_RETRY: Sentinel = Sentinel(6, "COMPLETING_RETRY")

val TOO_LATE_TO_CANCEL: Sentinel = Sentinel(6, "TOO_LATE_TO_CANCEL")

val SEALED: Sentinel = Sentinel(6, "SEALED")

/**
 * Two shared BooleanFlag instances, one per truth value.
 */
val FALSE_FLAG = BooleanFlag(false)

val TRUE_FLAG = BooleanFlag(true)

/**
 * Unwraps a ServiceHolder only when its inner value is non-null. A holder with a null value, or
 * any other object, is returned as is.
 */
fun unwrapValue(value: Any?): Any? {
    val holder = value as? ServiceHolder
    if (holder != null) {
        val inner = holder.value
        if (inner != null) {
            return inner
        }
    }
    return value
}

fun DrawableToBitmap(
    drawable: Drawable, config: Bitmap.Config?, size: TargetSize, scaleMode: ScaleMode, ignoreScale: Boolean
): Bitmap {
    // Fast path: a BitmapDrawable whose bitmap already has the wanted config is returned directly
    // when ignoreScale is set or the computed scale multiplier is exactly 1.0.
    if (drawable is BitmapDrawable) {
        val bitmap = drawable.bitmap
        // A null or unsupported config falls back to ARGB_8888.
        val wantedConfig = if (config != null && !BitmapConfigUtils.isUnsupported(config)) config else Bitmap.Config.ARGB_8888
        if (bitmap.config == wantedConfig) {
            if (ignoreScale) {
                return bitmap
            }
            // The destination size is packed as width in the high and height in the low 32 bits.
            val dstSize: Long = Utf8Utils3.computeDstSize(bitmap.width, bitmap.height, size, scaleMode, TargetSize.ZERO)
            if (Utf8Utils3.computeMultiplier(
                    bitmap.width,
                    bitmap.height,
                    (dstSize shr 32).toInt(),
                    (dstSize and 0xffffffffL).toInt(),
                    scaleMode
                ) == 1.0
            ) {
                return bitmap
            }
        }
    }
    // Works on mutate(), which per Android stops this drawable from sharing mutable state with
    // others loaded from the same resource.
    val mutableDrawable = drawable.mutate()
    // Non-positive intrinsic sizes are replaced with 512 so the computed bitmap size stays
    // positive.
    val width = DrawableSizes.width(mutableDrawable).takeIf { it > 0 } ?: 512
    val height = DrawableSizes.height(mutableDrawable).takeIf { it > 0 } ?: 512
    val dstSize: Long = Utf8Utils3.computeDstSize(width, height, size, scaleMode, TargetSize.ZERO)
    val zoom: Double = Utf8Utils3.computeMultiplier(
        width,
        height,
        (dstSize shr 32).toInt(),
        (0xffffffffL and dstSize).toInt(),
        scaleMode
    )
    // Output dimensions are the source size times the multiplier; width 100 at zoom 2.5 gives 250.
    val calculateWidth = OptionsBase.roundDoubleToInt(width * zoom)
    val calculateHeight = OptionsBase.roundDoubleToInt(zoom * height)
    val eventBitmap = Bitmap.createBitmap(
        calculateWidth,
        calculateHeight,
        if (config == null || BitmapConfigUtils.isUnsupported(config)) Bitmap.Config.ARGB_8888 else config
    )
    // The drawable's bounds are saved, replaced with the bitmap size for drawing, and restored
    // afterwards so the caller's bounds are unchanged.
    val bounds = mutableDrawable.bounds
    val left = bounds.left
    val top = bounds.top
    val right = bounds.right
    val bottom = bounds.bottom
    mutableDrawable.setBounds(0, 0, calculateWidth, calculateHeight)
    mutableDrawable.draw(Canvas(eventBitmap))
    mutableDrawable.setBounds(left, top, right, bottom)
    return eventBitmap
}
