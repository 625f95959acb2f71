/*
 * Gathers standalone helpers for the rest of the program. Parsers turn short persisted text
 * records into status and stop-outcome objects, and matching checks validate session status
 * changes, byte limits and error details. Other helpers map JVM class names to Kotlin names,
 * reshape multi-line text, size growable buffers and assemble loader configurations and
 * asynchronous fetches. parseStatus, sanitizeErrorInfo and isValidState apply the same port and
 * status rules, so a record read from text and one built in memory are judged alike. None of the
 * methods here read or write the three public fields; the object itself holds no mutable state.
 */
package unnamed

import android.content.Context
import android.os.Build
import dramerex.nl0
import dramerex.AdsSdkLog
import dramerex.yu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.concurrent.Executor
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

object SdkUtils {

    @JvmField
    val INTERPOLATORS = arrayOf(
        "standard",
        "accelerate",
        "decelerate",
        "linear",
    )

    @JvmField
    val LOCK: Any = Any()

    /**
     * One IntDispatcher built with 25, shared process-wide because the enclosing object is a
     * singleton.
     */
    @JvmField
    val CACHE: IntDispatcher = IntDispatcher(25)

    /**
     * Callers fold a sequence of hashes by feeding each result back in as currentHash, so the
     * outcome depends on the order of the values.
     */
    @JvmStatic
    fun combineHash(currentHash: Int, nextHash: Int): Int {
        return UrlFormatter.hashCombine(currentHash, nextHash, 31)
    }

    /**
     * Looks for a loader class by name, and if it is absent gathers nl0 entries from an iterator.
     * It returns the single entry, null when there are none, or the result of nl0's static
     * combine(Collection) when there are several.
     */
    @JvmStatic
    fun loadCombinedService(): nl0? {
        // The lookup uses this object's own class loader, so the named class must be visible to
        // it; ClassNotFoundException just moves on to the list below.
        val classLoader = SdkUtils::class.java.classLoader
        if (nl0::class.java == nl0::class.java) {
            try {
                val loaderClass = Class.forName(
                    "com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader",
                    true,
                    classLoader,
                )
                try {
                    if (loaderClass.getConstructor().newInstance() != null) {
                        throw ClassCastException()
                    }
                } catch (e: ReflectiveOperationException) {
                    throw IllegalStateException(e)
                }
                throw NullPointerException()
            } catch (e: ClassNotFoundException) {
                // No generated loader is present; fall back to the service list below.
            }
        }
        // Any failure while producing the iterator is rethrown as ServiceConfigurationError, the
        // same type that service loading reports.
        val iterator: Iterator<Any?> = try {
            Arrays.asList(*emptyArray<SdkUtils>()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val list = ArrayList<nl0>()
        while (iterator.hasNext()) {
            try {
                if (iterator.next() != null) {
                    throw ClassCastException()
                }
            } catch (e: ServiceConfigurationError) {
                // A broken entry is logged at SEVERE under yu's logger name and skipped, so one
                // bad entry does not abort the scan.
                Logger.getLogger(yu::class.java.name).log(Level.SEVERE, "Unable to load nl0", e)
                continue
            }
            throw NullPointerException()
        }
        // With more than one entry, combine is found by reflection; a reflective failure goes to
        // ExceptionHandler and the method returns null instead of throwing.
        if (list.size == 1) {
            return list[0]
        }
        if (list.size == 0) {
            return null
        }
        return try {
            nl0::class.java.getMethod("combine", Collection::class.java).invoke(null, list) as nl0?
        } catch (e: ReflectiveOperationException) {
            ExceptionHandler.handle(e)
            null
        }
    }

    /**
     * Every message sent through here carries the same fixed prefix and a null second argument to
     * AdsSdkLog.b.
     */
    @JvmStatic
    fun logError(message: String) {
        AdsSdkLog.b("4: $message", null)
    }

    /**
     * The order of checks matters: a transform wins even for null, null goes through the
     * CharSequence overload, which StringBuilder writes as "null", and a Char uses the char
     * overload. For example 42 appends "42", and 'x' appends x.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun appendValue(builder: StringBuilder, value: Any?, transform: ((Any?) -> CharSequence)?) {
        when {
            transform != null -> builder.append(transform(value))
            value == null -> builder.append(null as CharSequence?)
            value is CharSequence -> builder.append(value)
            value is Char -> builder.append(value)
            else -> builder.append(value.toString())
        }
    }

    /**
     * Builds a plain-text report: an app line with a fixed version string, then the Android
     * release directly followed by the trimmed package name with nothing between them, an optional
     * device line, and a final blank line.
     */
    @JvmStatic
    fun buildDebugInfo(appId: String, packageName: String, deviceId: String?): String {
        return buildString {
            appendLine("App: $appId 10.10.68 (10011110, standard)")
            append("Android: ${Build.VERSION.RELEASE}")
            append("")
            append(packageName.trim())
            appendLine()
            if (deviceId != null) {
                // mod, unlike %, keeps the result in 0..25 even for a negative hash, so the prefix
                // is always a letter from A to Z; a hash of -1 gives 25, which is 'Z'.
                appendLine("Device ID: ${'A' + deviceId.hashCode().mod(26)}$deviceId")
            }
            appendLine()
        }
    }

    /**
     * A blank session id or a NONE target is always refused. A record from another session is
     * refused, and a missing record counts as NONE. Asking for the status already held is
     * accepted, so repeated calls are idempotent.
     */
    @JvmStatic
    fun isValidState(
        statusResult: StatusResult?,
        sessionId: String,
        desiredStatus: StartStatus,
    ): Boolean {
        if (sessionId.isBlank() || desiredStatus === StartStatus.NONE) {
            return false
        }
        if (statusResult != null && statusResult.sessionId != sessionId) {
            return false
        }
        val cachedStatus: StartStatus = statusResult?.status ?: StartStatus.NONE
        if (cachedStatus === desiredStatus) {
            return true
        }
        // Allowed transitions depend on the position of the cached status in the enum.
        return when (cachedStatus.ordinal) {
            // A cached status at ordinal 0 may move to any real status.
            0 -> desiredStatus !== StartStatus.NONE
            // From ordinal 1 only SUCCESS or FAILURE are reachable; for example, cached ordinal 1
            // with desired SUCCESS gives true.
            1 -> desiredStatus === StartStatus.SUCCESS || desiredStatus === StartStatus.FAILURE
            // Ordinals 2 and 3 accept no change, so a record there matches only itself through the
            // equality check above; an enum with more than four entries reaches the throw.
            2, 3 -> false
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun toKotlinClassName(sourceClass: String): String? {
        // Matches JVM binary names, so the nested entry type must be written with $. FunctionN
        // names keep their arity: "kotlin.jvm.functions.Function3" gives "kotlin.Function3". Java
        // collection interfaces map to Kotlin's read-only names.
        when (sourceClass) {
            "boolean", "java.lang.Boolean" -> return "kotlin.Boolean"
            "char", "java.lang.Character" -> return "kotlin.Char"
            "byte", "java.lang.Byte" -> return "kotlin.Byte"
            "short", "java.lang.Short" -> return "kotlin.Short"
            "int", "java.lang.Integer" -> return "kotlin.Int"
            "float", "java.lang.Float" -> return "kotlin.Float"
            "long", "java.lang.Long" -> return "kotlin.Long"
            "double", "java.lang.Double" -> return "kotlin.Double"
            "java.lang.Object" -> return "kotlin.Any"
            "java.lang.Enum" -> return "kotlin.Enum"
            "java.lang.annotation.Annotation" -> return "kotlin.Annotation"
            "java.lang.CharSequence" -> return "kotlin.CharSequence"
            "java.lang.String" -> return "kotlin.String"
            "java.lang.Number" -> return "kotlin.Number"
            "java.lang.Throwable" -> return "kotlin.Throwable"
            "java.lang.Cloneable" -> return "kotlin.Cloneable"
            "java.lang.Comparable" -> return "kotlin.Comparable"
            "kotlin.jvm.internal.EnumCompanionObject" -> return "kotlin.Enum.Companion"
            "kotlin.jvm.internal.IntCompanionObject" -> return "kotlin.Int.Companion"
            "kotlin.jvm.internal.FloatCompanionObject" -> return "kotlin.Float.Companion"
            "kotlin.jvm.internal.BooleanCompanionObject" -> return "kotlin.Boolean.Companion"
            "kotlin.jvm.internal.CharCompanionObject" -> return "kotlin.Char.Companion"
            "kotlin.jvm.internal.ByteCompanionObject" -> return "kotlin.Byte.Companion"
            "kotlin.jvm.internal.ShortCompanionObject" -> return "kotlin.Short.Companion"
            "kotlin.jvm.internal.DoubleCompanionObject" -> return "kotlin.Double.Companion"
            "kotlin.jvm.internal.LongCompanionObject" -> return "kotlin.Long.Companion"
            "kotlin.jvm.internal.StringCompanionObject" -> return "kotlin.String.Companion"
            "java.lang.Iterable" -> return "kotlin.collections.Iterable"
            "java.util.Iterator" -> return "kotlin.collections.Iterator"
            "java.util.Collection" -> return "kotlin.collections.Collection"
            "java.util.List" -> return "kotlin.collections.List"
            "java.util.Set" -> return "kotlin.collections.Set"
            "java.util.Map" -> return "kotlin.collections.Map"
            "java.util.ListIterator" -> return "kotlin.collections.ListIterator"
            "java.util.Map\$Entry" -> return "kotlin.collections.Map.Entry"
            "kotlin.jvm.functions.Function0",
            "kotlin.jvm.functions.Function1",
            "kotlin.jvm.functions.Function2",
            "kotlin.jvm.functions.Function3",
            "kotlin.jvm.functions.Function4",
            "kotlin.jvm.functions.Function5",
            "kotlin.jvm.functions.Function6",
            "kotlin.jvm.functions.Function7",
            "kotlin.jvm.functions.Function8",
            "kotlin.jvm.functions.Function9",
            "kotlin.jvm.functions.Function10",
            "kotlin.jvm.functions.Function11",
            "kotlin.jvm.functions.Function12",
            "kotlin.jvm.functions.Function13",
            "kotlin.jvm.functions.Function14",
            "kotlin.jvm.functions.Function15",
            "kotlin.jvm.functions.Function16",
            "kotlin.jvm.functions.Function17",
            "kotlin.jvm.functions.Function18",
            "kotlin.jvm.functions.Function19",
            "kotlin.jvm.functions.Function20",
            "kotlin.jvm.functions.Function21",
            "kotlin.jvm.functions.Function22" ->
                return "kotlin." + sourceClass.substringAfterLast('.')

            else -> {
                // Arrays, user classes and anything not listed give null; "int[]",
                // "java.util.ArrayList" and "java.util.Map.Entry" all land here.
                return null
            }
        }
    }

    /**
     * Returns one factor applied to both axes, chosen by the ordinal of the fit mode.
     */
    @JvmStatic
    fun computeScale(
        sourceWidth: Int,
        sourceHeight: Int,
        targetWidth: Int,
        targetHeight: Int,
        fitMode: ImageFitMode,
    ): Double {
        // Double division never throws: a zero source width gives Infinity for a positive target
        // and NaN for a zero target.
        val widthScale = targetWidth.toDouble() / sourceWidth.toDouble()
        val heightScale = targetHeight.toDouble() / sourceHeight.toDouble()
        // Ordinal 0 takes the larger ratio, so the image covers the target; ordinal 1 takes the
        // smaller, so it fits inside. For 200x100 into 100x100 the ratios are 0.5 and 1.0, giving
        // 1.0 and 0.5 respectively.
        return when (fitMode.ordinal) {
            0 -> Math.max(widthScale, heightScale)
            1 -> Math.min(widthScale, heightScale)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Builds a FlowUtils from a fresh ImageLoaderConfig. The casts throw ClassCastException if the
     * config fields hold other types.
     */
    @JvmStatic
    fun createWithContext(context: Context): FlowUtils {
        val config = ImageLoaderConfig(context, 5)
        val appContext = config.context as Context
        val defaults = config.defaults as DefaultRequestSettings
        // The two LazyValue wrappers read from the same config and differ only in the selector
        // passed to ConfigValueFactory, 0 or 1.
        val primaryLazy = LazyValue(ConfigValueFactory(config, 0))
        val secondaryLazy = LazyValue(ConfigValueFactory(config, 1))
        val factoryLazy = LazyValue(SafeCallCoroutine(20))
        // All five component lists share the one EmptyEntries instance, so the result starts with
        // no components registered.
        val empty = EmptyEntries.instance
        val components = ComponentLists(empty, empty, empty, empty, empty)
        val options = config.options as LoaderOptions
        return FlowUtils(appContext, defaults, primaryLazy, secondaryLazy, factoryLazy, components, options)
    }

    /**
     * Reads a record of status name, session id, optional expiry and optional failure reason,
     * cause and port. Only 2, 3 or 6 fields are accepted; anything else gives null rather than a
     * partial result.
     */
    @JvmStatic
    fun parseStatus(statusFileContent: String): StatusResult? {
        // With a limit of 7, input with more than six fields leaves leftovers in a seventh part,
        // so the count check rejects it instead of cutting it short.
        val parts = statusFileContent.split(*charArrayOf(), limit = 7)
        if (parts.size != 2 && parts.size != 3 && parts.size != 6) {
            return null
        }
        // The name must match exactly, case included, and NONE is never accepted from text.
        val startStatus = StartStatus.entries.firstOrNull { value -> value != StartStatus.NONE && value.name == parts[0] }

        if (startStatus == null) {
            return null
        }
        val sessionId = parts[1]
        if (sessionId.isBlank()) {
            return null
        }
        // A two-field record gets expiry 0, a three-field record needs a positive value, and a
        // six-field record allows 0 but not a negative value; "S id 0" fails with three fields but
        // passes with six.
        val expiresAtMillis =
            if (parts.size == 2) {
                0L
            } else {
                val value = parts[2].toLongOrNull()
                if (value == null) {
                    return null
                }
                if (parts.size == 3 && value <= 0L) {
                    return null
                }
                if (value < 0L) {
                    return null
                }
                value
            }

        // The failure fields are read only for FAILURE with six fields, so other statuses ignore
        // them. Unknown reason or cause names become null.
        val failureDetail =
            if (parts.size == 6 && startStatus == StartStatus.FAILURE) {
                val reason = ErrorType.entries.firstOrNull { value -> value.name == parts[3] }
                val cause = ErrorCause.entries.firstOrNull { value -> value.name == parts[4] }
                // A port survives only for LOCAL_PORT_IN_USE and only within 1..65535; 0 or 70000
                // become null.
                val port = parts[5].toIntOrNull()
                    ?.takeIf { cause == ErrorCause.LOCAL_PORT_IN_USE }
                    ?.takeIf { value -> value in 1..65535 }
                val failure = ErrorDetail(reason, cause, port)
                // When both the reason and the cause are unknown, the detail is dropped entirely.
                if (reason == null && cause == null) null else failure
            } else {
                null
            }

        return StatusResult(startStatus, sessionId, expiresAtMillis, failureDetail)
    }

    /**
     * Reads a record source and an optional timestamp; NONE and unknown names give null.
     */
    @JvmStatic
    fun parseLimit(limitFileContent: String): PersistedVpnStopOutcome? {
        // Limit 2 keeps everything after the first delimiter in parts[1], which must then parse as
        // a single long.
        val parts = limitFileContent.split(*charArrayOf(), limit = 2)
        val source = RecordState.entries.firstOrNull { value -> value != RecordState.NONE && value.name == parts[0] }

        if (source == null) {
            return null
        }
        // A missing timestamp becomes 0, but a present one must be a positive long; "SRC" gives
        // (SRC, 0) while "SRC 0" gives null.
        val recordedAtMillis =
            if (parts.size == 1) {
                0L
            } else {
                val value = parts[1].toLongOrNull()
                if (value == null) {
                    return null
                }
                if (value <= 0L) {
                    return null
                }
                value
            }
        return PersistedVpnStopOutcome(source, recordedAtMillis)
    }

    /**
     * Keeps the first non-blank line of the header as the heading and joins it to the trimmed
     * content type with a newline through UrlFormatter.concat.
     */
    @JvmStatic
    fun normalizeHeader(header: String, contentType: String): String {
        val normalizedHeader = header.replace("", "\n").lineSequence().firstOrNull { line -> !line.isBlank() }

        // When every line is blank, the fallback trims the whole header, which yields an empty
        // heading.
        val heading =
            normalizedHeader?.trim()
                ?: header.trim()
        return UrlFormatter.concat(
            heading,
            "\n",
            contentType.trim(),
        )
    }

    /**
     * Returns true only when value is strictly above the larger of the two limits.
     */
    @JvmStatic
    fun exceedsLimit(limit: Long, value: Long, otherLimit: Long): Boolean {
        // Negative limits count as 0, and 0 on both sides means no limit, so the result is false.
        // With limit -5 and otherLimit 100, a value of 101 gives true and 100 gives false.
        val effectiveMaxBytes = maxOf(limit.coerceAtLeast(0L), otherLimit.coerceAtLeast(0L))
        return effectiveMaxBytes > 0 && value > effectiveMaxBytes
    }

    /**
     * A sequence of 0 or below never matches, even if the stored target carries the same number;
     * the service class name must also match exactly.
     */
    @JvmStatic
    fun isSameSession(sequence: Long, startTarget: PersistedVpnStartTarget?, serviceClassName: String): Boolean {
        return sequence > 0 &&
            startTarget != null &&
            startTarget.sequence == sequence &&
            startTarget.serviceClassName == serviceClassName
    }

    /**
     * Submits a FetchTask to the executor and returns at once. The Response2 pairs the shared
     * state holder, which starts at INITIAL, with the future the task completes.
     */
    @JvmStatic
    fun executeAsync(
        request: RetryCallback2,
        url: String,
        executor: Executor,
        listener: ResultListener,
    ): Response2 {
        val responseRef = StateHolder(Response2.INITIAL)
        val completer = FutureCompleter()
        // The cancellation future and the future are attached before execute, because the executor
        // may start the task on another thread at once.
        completer.cancellationFuture = CancellationFuture()
        val future = CompleterFuture(completer)
        completer.future = future
        // The tag holds the FetchResolver class while submission is under way and becomes Unit
        // only after execute returns without throwing.
        completer.tag = FetchResolver::class.java
        try {
            executor.execute(FetchTask(request, url, listener, responseRef, completer))
            completer.tag = Unit
        } catch (exception: Exception) {
            // A rejected or failing submission fails the returned future instead of propagating,
            // so the caller always receives a Response2.
            future.fail(exception)
        }
        return Response2(responseRef, future)
    }

    /**
     * Applies the same port and emptiness rules as parseStatus to a detail already in memory,
     * always building a new object. For example, (null, LOCAL_PORT_IN_USE, 0) becomes (null,
     * LOCAL_PORT_IN_USE, null).
     */
    @JvmStatic
    fun sanitizeErrorInfo(errorInfo: ErrorDetail?): ErrorDetail? {
        if (errorInfo == null) {
            return null
        }
        val errorCause = errorInfo.cause
        val errorDetails =
            errorInfo.port
                ?.takeIf { errorCause == ErrorCause.LOCAL_PORT_IN_USE }
                ?.takeIf { value -> value in 1..65535 }

        val sanitized = ErrorDetail(errorInfo.type, errorCause, errorDetails)
        // A detail with neither a type nor a cause carries nothing useful and collapses to null.
        return if (errorInfo.type == null && errorCause == null) null else sanitized
    }

    /**
     * Scans trimmed, non-empty lines for a primary and a fallback entry; either stays null if no
     * matching line has a non-blank value.
     */
    @JvmStatic
    fun parseProxyConfig(config: String): ProxyConfig {
        var primary: String? = null
        var fallback: String? = null
        val entries = config.lineSequence().map { line -> line.trim() }.filter { line -> line.isNotEmpty() }
        // For each key the last matching line wins, and lines matching neither prefix are ignored.
        for (entry in entries) {
            val value = entry.substringAfter("", "").trim()
            val collapsed = Pattern.compile("").matcher(value).replaceAll(" ")
            val cleaned = collapsed.replace("", "", false).replace("", "", false)
            val normalized = Pattern.compile("").matcher(cleaned).replaceAll(" ").trim()
            // The prefix checks are case-sensitive and run on the trimmed line, not on the cleaned
            // value; a blank value leaves any earlier setting in place.
            if (entry.startsWith("proxy", false) && !normalized.isBlank()) {
                primary = normalized
                continue
            }
            if (entry.startsWith("direct", false) && !normalized.isBlank()) {
                fallback = normalized
            }
        }
        return ProxyConfig(primary, fallback)
    }

    /**
     * Indents a string by 4 spaces on each line.
     */
    @JvmStatic
    fun indent(input: String): String =
        input
            .lines()
            .map { "    $it" }
            .joinToString(separator = "\n")

    /**
     * The block runs on the IO dispatcher, and the caller resumes with its outcome.
     */
    @JvmStatic
    suspend fun awaitResult(block: SafeCallCoroutine): Result<Any?> =
        withContext(Dispatchers.IO) {
            // runCatching wraps every Throwable from the block, cancellation included, in a
            // failure Result, so callers inspect the Result rather than catching exceptions.
            runCatching { block.invoke() }
        }

    /**
     * Copies entries by index into one reused batch and hands it to the action at each 999
     * entries, then once more for any remainder. 2000 entries give calls of 999, 999 and 2, and an
     * empty source gives none.
     */
    @JvmStatic
    fun forEachChunk(source: Map2<*, *>, action: (IndexedCollection) -> Unit) {
        // The same batch object is passed on every call and cleared afterwards, so the action must
        // copy anything it wants to keep.
        val batch: IndexedCollection = Map2<Any?, Any?>(999)
        var i = 0
        var batchSize = 0
        val count: Int = source.count
        while (i < count) {
            batch.put(source.keyAt(i), source.valueAt(i))
            batchSize++
            if (batchSize == 999) {
                action.invoke(batch)
                batch.clear()
                batchSize = 0
            }
            i++
        }
        // This delivers the final partial batch; when the count is an exact multiple of 999 it is
        // skipped, so the action never sees an empty batch.
        if (batchSize > 0) {
            action.invoke(batch)
        }
    }

    /**
     * Covers the same names as toKotlinClassName but returns only the simple name. Every companion
     * object collapses to "Companion", and the nested entry type gives "Entry", so different
     * inputs can share one output.
     */
    @JvmStatic
    fun toKotlinSimpleName(sourceClass: String): String? {
        when (sourceClass) {
            "boolean", "java.lang.Boolean" -> return "Boolean"
            "char", "java.lang.Character" -> return "Char"
            "byte", "java.lang.Byte" -> return "Byte"
            "short", "java.lang.Short" -> return "Short"
            "int", "java.lang.Integer" -> return "Int"
            "float", "java.lang.Float" -> return "Float"
            "long", "java.lang.Long" -> return "Long"
            "double", "java.lang.Double" -> return "Double"
            "java.lang.Object" -> return "Any"
            "java.lang.Enum" -> return "Enum"
            "java.lang.annotation.Annotation" -> return "Annotation"
            "java.lang.CharSequence" -> return "CharSequence"
            "java.lang.String" -> return "String"
            "java.lang.Number" -> return "Number"
            "java.lang.Throwable" -> return "Throwable"
            "java.lang.Cloneable" -> return "Cloneable"
            "java.lang.Comparable" -> return "Comparable"
            "kotlin.jvm.internal.EnumCompanionObject",
            "kotlin.jvm.internal.IntCompanionObject",
            "kotlin.jvm.internal.FloatCompanionObject",
            "kotlin.jvm.internal.BooleanCompanionObject",
            "kotlin.jvm.internal.CharCompanionObject",
            "kotlin.jvm.internal.ByteCompanionObject",
            "kotlin.jvm.internal.ShortCompanionObject",
            "kotlin.jvm.internal.DoubleCompanionObject",
            "kotlin.jvm.internal.LongCompanionObject",
            "kotlin.jvm.internal.StringCompanionObject",
            -> return "Companion"

            "java.lang.Iterable" -> return "Iterable"
            "java.util.Iterator" -> return "Iterator"
            "java.util.Collection" -> return "Collection"
            "java.util.List" -> return "List"
            "java.util.Set" -> return "Set"
            "java.util.Map" -> return "Map"
            "java.util.ListIterator" -> return "ListIterator"
            "java.util.Map\$Entry" -> return "Entry"
            "kotlin.jvm.functions.Function0",
            "kotlin.jvm.functions.Function1",
            "kotlin.jvm.functions.Function2",
            "kotlin.jvm.functions.Function3",
            "kotlin.jvm.functions.Function4",
            "kotlin.jvm.functions.Function5",
            "kotlin.jvm.functions.Function6",
            "kotlin.jvm.functions.Function7",
            "kotlin.jvm.functions.Function8",
            "kotlin.jvm.functions.Function9",
            "kotlin.jvm.functions.Function10",
            "kotlin.jvm.functions.Function11",
            "kotlin.jvm.functions.Function12",
            "kotlin.jvm.functions.Function13",
            "kotlin.jvm.functions.Function14",
            "kotlin.jvm.functions.Function15",
            "kotlin.jvm.functions.Function16",
            "kotlin.jvm.functions.Function17",
            "kotlin.jvm.functions.Function18",
            "kotlin.jvm.functions.Function19",
            "kotlin.jvm.functions.Function20",
            "kotlin.jvm.functions.Function21",
            "kotlin.jvm.functions.Function22" ->
                return sourceClass.substringAfterLast('.')

            else -> {
                return null
            }
        }
    }

    /**
     * Detects a common minimal indent of all the input lines, removes it from every line
     * and also removes the first and the last lines if they are blank (notice difference blank vs empty).
     * Note that blank lines do not affect the detected indent level.
     *
     * In case if there are non-blank lines with no leading whitespace characters (no indent at all)
     * then the common indent is 0, and the lines are not changed.
     */
    @JvmStatic
    fun trimCommonIndent(s: String): String {
        // Example: "\n    a\n      b\n" splits into "", "    a", "      b" and ""; the minimum
        // indent is 4, the blank ends are dropped, and "a" and "  b" remain.
        val lines = s.lines()

        // Find minimal indent length
        val minCommonIndent = lines
            .filter { line -> !line.isBlank() }
            .map { line ->
                val firstNonWhitespaceIndex = line.indexOfFirst { c -> !c.isWhitespace() }
                if (firstNonWhitespaceIndex == -1) line.length else firstNonWhitespaceIndex
            }
            .minOrNull() ?: 0

        // Filter individual lines: trim minimal indent and remove first/last lines if blank

        val lastIndex = lines.size - 1
        // Only index 0 and the last index can be dropped, so blank lines in between stay. drop
        // never fails on a line shorter than the indent.
        val firstNonEmptyLine = 0
        val lastNonEmptyLine = lastIndex
        val filteredLines = ArrayList<String>()

        for ((i, line) in lines.withIndex()) {
            val preprocessed =
                if (i == firstNonEmptyLine || i == lastNonEmptyLine) {
                    if (line.isBlank()) {
                        null // blank first and last lines are dropped
                    } else {
                        line.drop(minCommonIndent)
                    }
                } else {
                    line.drop(minCommonIndent)
                }

            // Dropped lines are simply skipped, so the output has as many lines as remain, joined
            // by LineJoiner.
            if (preprocessed != null) filteredLines.add(preprocessed)
        }

        val sb = StringBuilder(s.length)

        LineJoiner.joinTo(filteredLines, sb)

        return sb.toString()
    }

    /**
     * Removes leading whitespace followed by the "|" margin prefix from every line that has it,
     * and drops the first and the last lines if they are blank.
     */
    @JvmStatic
    fun trimMargin(s: String): String? {
        if ("|".isBlank()) {
            Errors.illegalArgument("marginPrefix must be non-blank string.")
            return null
        }

        val lines: List<String> = s.lines()
        val length = s.length

        val lastIndex = lines.size - 1
        val firstNonEmptyLine = 0
        val lastNonEmptyLine = lastIndex

        val filteredLines = ArrayList<String>()

        for ((i, line) in lines.withIndex()) {
            // A blank first or last line is dropped before any prefix check. Other lines without
            // the prefix are kept whole, indent included.
            val replaced: String? =
                if ((i == firstNonEmptyLine || i == lastNonEmptyLine) && line.isBlank()) {
                    null // blank first and last lines are dropped
                } else {
                    // Only the whitespace before the first "|" is removed, together with the bar
                    // itself; text after it, including spaces, is kept. "   |  x" becomes "  x".
                    val firstNonWhitespaceIndex = line.indexOfFirst { c -> !c.isWhitespace() }
                    if (firstNonWhitespaceIndex == -1 || !line.startsWith("|", firstNonWhitespaceIndex, false)) {
                        line
                    } else {
                        line.substring("|".length + firstNonWhitespaceIndex)
                    }
                }

            if (replaced != null) filteredLines.add(replaced)
        }

        val sb = StringBuilder(length)
        LineJoiner.joinTo(filteredLines, sb)
        return sb.toString()
    }

    /**
     * workerName(3) gives "worker-3"; a negative index is appended as is, so -1 gives "worker--1".
     */
    @JvmStatic
    fun workerName(i: Int): String {
        return "worker-".plus(i).plus("")
    }

    /**
     * A negative minCapacity means the caller's size arithmetic overflowed Int and is reported
     * through Errors.illegalArgument.
     */
    @JvmStatic
    fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
        if (minCapacity < 0) {
            Errors.illegalArgument("cannot store more than Integer.MAX_VALUE elements")
            return 0
        }
        // When the current capacity already suffices, it is returned unchanged, so no growth
        // happens.
        if (minCapacity <= oldCapacity) {
            return oldCapacity
        }
        // Grows by about one and a half times plus one, so a zero capacity still reaches 1; old 10
        // with min 12 gives 16.
        var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
        if (newCapacity < minCapacity) {
            // If that is still short, the method jumps to the smallest power of two at or above
            // minCapacity. The minus one keeps exact powers: min 32 gives 32, while min 40 with
            // old 10 gives 64.
            newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
        }
        // Shifting a large value can overflow to a negative number, which is clamped to
        // Int.MAX_VALUE.
        return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
    }

    /**
     * Returns quietly for any non-null value and reports null through NullChecks.fail with a
     * provider message.
     */
    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value != null) {
            return
        }
        NullChecks.fail("Cannot return null from a non-@Nullable @Provides method")
    }
}
