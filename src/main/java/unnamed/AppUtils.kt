/*
 * Gathers unrelated helpers and callback implementations in one class, AppUtils, whose integer
 * variant is set by its constructors. Among the instance methods, only trimStackTrace reads that
 * variant. The static helpers build query strings, turn strings into paths and resolve camera
 * feature groups. Some methods share state kept elsewhere: the FileDescriptorCounter fields under
 * its lock, the lazily created NetworkMonitor.instance, and the cached QrCacheHolder.cacheDir.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.Network
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.valrero.proxy.R
import java.io.File
import java.util.HashMap

/**
 * The variant picks the trimStackTrace branch. Value 12 caps long traces, and every other value
 * collapses repeated frame cycles.
 */
class AppUtils(@JvmField val variant: Int) :
    HardwareBitmapPolicy,
    Transformer,
    LogStore,
    AppCallbacks,
    InstallResultCallback,
    FailureHandler,
    PreferenceSummaryProvider,
    StackTraceTrimmer,
    ScrollCallback {

    /**
     * The arguments are ignored and the variant is fixed at 18. With the other constructors' 3 and
     * 22, none of these yields 12, so they all get the cycle-collapsing trim.
     */
    constructor(
        application: ApplicationScope,
        defaultNetworkCallbackImpl: NetworkCallbackImpl
    ) : this(18)

    constructor(message: MessageSource) : this(3)

    constructor(host: ComponentHost, flags: Int) : this(22)

    companion object {
        @Volatile @JvmField var instance: AppUtils? = null
        @JvmField var defaultInstance: AppUtils? = null

        @JvmStatic
        fun appendQueryParams(params: List<String?>, out: StringBuilder) {
            // Reads params as interleaved key/value pairs, so the list must have even length or
            // params[i + 1] goes out of bounds. For example, ["a","1","b",null] gives "a=1&b",
            // because a null value drops the '='.
            for (i in params.indices step 2) {
                val key = params[i]
                val value = params[i + 1]
                if (i > 0) out.append('&')
                out.append(key)
                if (value != null) {
                    out.append('=')
                    out.append(value)
                }
            }
        }

        @JvmStatic
        fun parseUrl(url: String): FsPath {
            val buffer = TextBuffer()
            buffer.writeUtf8(url)
            return PathCodec.toPath(buffer, false)
        }

        @JvmStatic
        fun pathOf(file: File): FsPath = parseUrl(file.toString())

        @JvmStatic
        fun resolveFeatureGroup(
            featureGroupInfo: FeatureGroupRequest,
            capabilities: CameraInfoProvider
        ): FeatureGroup? {
            val resolver = FeatureGroupResolver(17, capabilities)
            val preferred = featureGroupInfo.preferredFeatures
            capabilities.getCameraId()
            DebugLogger.log("ResolvedFeatureGroup")
            val required = featureGroupInfo.requiredFeatures
            // With neither required nor preferred features there is nothing to resolve, so the
            // result is null rather than an error.
            if (required.isEmpty() && preferred.isEmpty()) return null
            val useCases = featureGroupInfo.useCases
            if (required.isEmpty() && preferred.isEmpty()) {
                Checks.fail("Must have at least one required or preferred feature")
                return null
            }
            // A use case of undefined type wins over every other check and leads to an
            // IllegalArgumentException below.
            val unsupportedUseCase = useCases.firstOrNull {
                UseCaseTypes.typeOf(it) == UseCaseType.UNDEFINED
            }
            val result: Any? = if (unsupportedUseCase != null) {
                UnsupportedUseCaseResult(unsupportedUseCase)
            } else {
                // Whatever non-null value findMissingUseCase returns for the first such required
                // feature becomes the result, and the when below decides whether that value
                // throws.
                required.firstNotNullOfOrNull {
                    FeatureGroupResolver.findMissingUseCase(it, useCases)
                } ?: run {
                    // Keep only the preferred features whose use cases are all present
                    val remaining = preferred.filter { feature ->
                        val missingUseCase = FeatureGroupResolver.findMissingUseCase(feature, useCases)
                        if (missingUseCase != null) {
                            missingUseCase.toString()
                            DebugLogger.log("DefaultFeatureGroupResolver")
                        }
                        missingUseCase == null
                    }
                    remaining.toString()
                    DebugLogger.log("DefaultFeatureGroupResolver")
                    // Only preferred features whose use cases are all present reach the resolver,
                    // so a preferred feature never causes a missing-use-case failure.
                    resolver.resolve(featureGroupInfo, remaining, 0, emptyList())
                }
            }
            // Only a resolved group is returned. An unsupported group reports through Checks.fail
            // and yields null, and the two use-case results throw.
            when (result) {
                is ResolvedGroupResult -> {
                    result.group.toString()
                    DebugLogger.log("ResolvedFeatureGroup")
                    return result.group
                }
                is UnsupportedGroupResult -> {
                    Checks.fail("Feature group is not supported")
                    return null
                }
                is UnsupportedUseCaseResult -> throw IllegalArgumentException("${result.useCase} is not supported")
                is MissingUseCaseResult -> {
                    val fg = result.requirement
                    val missing = result.feature
                    throw IllegalArgumentException("$fg must be added for $missing")
                }
                else -> { Unreachable.fail() }
            }
            return null
        }
    }

    override fun hasFewFiles(): Boolean {
        // All three counter fields are read and written under one lock, so concurrent callers see
        // a consistent cached answer.
        synchronized (FileDescriptorCounter.lock) {
            // The post-increment compares the old count, so after a reset the 31st call triggers a
            // recount, as does any call more than 30 seconds after the last count.
            if (
                FileDescriptorCounter.decodesSinceCheck++ >= 30 ||
                SystemClock.uptimeMillis() > FileDescriptorCounter.lastCheckTime + 30_000
            ) {
                FileDescriptorCounter.decodesSinceCheck = 0
                FileDescriptorCounter.lastCheckTime = SystemClock.uptimeMillis()
                // Fewer than 800 entries in the descriptor directory counts as below the limit. A
                // null listing is treated as zero entries and so reports true.
                FileDescriptorCounter.belowLimit =
                    (FileDescriptorCounter.fdDirectory.list() ?: emptyArray()).size < 800
            }
            return FileDescriptorCounter.belowLimit
        }
    }

    override fun apply(value: Any?): Any? {
        return value
    }

    override fun doNothing() {}

    /**
     * Rethrows the failure as is, instead of returning a value.
     */
    override fun throwUnchecked(failure: ExecutionFailure): Any? {
        throw failure
    }

    override fun getDefaultString(): String? {
        return null
    }

    override fun getDefaultBytes(): ByteArray? {
        return null
    }

    override fun logInstallResult(resultCode: Int, throwable: Any?) {
        // Unknown codes map to an empty message, but those codes are never logged anyway.
        val message = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            2 -> "RESULT_ALREADY_INSTALLED"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only the not-found, I/O and parse results are logged as errors. For these codes the
        // throwable must be null or a Throwable, or the cast fails.
        if (
            resultCode == 7 ||
            resultCode == 8 ||
            resultCode == 6
        ) {
            Log.e("ProfileInstaller", message, throwable as Throwable?)
        }
    }

    override fun clearState() {}

    override fun isHighPriority(failure: ImageSize): Boolean {
        // A side that is not a PixelDimension counts as Int.MAX_VALUE and so always passes. 120x80
        // is false, while 120x120 is true.
        val sourceErrorCode =
            (failure.width as? PixelDimension)?.px ?: Int.MAX_VALUE
        val responseErrorCode =
            (failure.height as? PixelDimension)?.px ?: Int.MAX_VALUE
        return sourceErrorCode > 100 && responseErrorCode > 100
    }

    override fun getSummary(preference: Preference): CharSequence? {
        val current = preference as ListPreference
        val sav = current.entries
        val index = current.findIndexOfValue(current.value)
        // A value missing from the entries, or one whose entry label is empty, shows the localized
        // not-set text.
        if (TextUtils.isEmpty(if (index >= 0 && sav != null) sav[index] else null)) {
            return current.context.getString(R.string.not_set)
        }
        val currentIndex = current.findIndexOfValue(current.value)
        // The empty and missing cases have already returned, so this yields the current non-empty
        // entry label.
        return if (currentIndex >= 0 && sav != null) sav[currentIndex] else null
    }

    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        when (variant) {
            12 -> {
                val length = stackTrace.size
                // Keeps the first 512 and the last 512 frames of a trace over 1024 frames long, so
                // 3000 frames become 1024.
                return if (length > 1024) {
                    val n = 512
                    arrayOfNulls<StackTraceElement>(n * 2).apply {
                        System.arraycopy(stackTrace, 0, this, 0, n)
                        System.arraycopy(stackTrace, length - n, this, n, n)
                    }.requireNoNulls()
                } else stackTrace
            }
            else -> {
                val seenElements = HashMap<StackTraceElement, Int>()
                val result = arrayOfNulls<StackTraceElement>(stackTrace.size)
                var resultIndex = 0
                var loops = 1
                var i = 0
                while (i < stackTrace.size) {
                    val element = stackTrace[i]
                    // Maps each frame to the index where it was last seen, so a repeat at i
                    // suggests a cycle of length i minus that index.
                    val pumpStartIndex = seenElements[element]
                    if (pumpStartIndex != null) {
                        val pumpLength = i - pumpStartIndex
                        // The cycle is compared only when a whole copy of it still fits before the
                        // end of the trace.
                        if (i + pumpLength <= stackTrace.size) {
                            var matches = true
                            for (j in 0 until pumpLength) {
                                if (stackTrace[pumpStartIndex + j] != stackTrace[i + j]) {
                                    matches = false
                                    break
                                }
                            }
                            if (matches) {
                                // loops counts the copies of the current cycle. Copying stops once
                                // it reaches 10, so at most ten occurrences survive. A trace of
                                // twenty A,B pairs becomes ten pairs.
                                if (loops < 10) {
                                    System.arraycopy(
                                        stackTrace,
                                        i,
                                        result,
                                        resultIndex,
                                        pumpLength
                                    )
                                    resultIndex += pumpLength
                                    loops++
                                }
                                // Moves the cycle start forward, so the next comparison uses the
                                // latest copy.
                                seenElements[element] = i
                                i += pumpLength
                                continue
                            }
                        }
                    }
                    result[resultIndex++] = stackTrace[i]
                    // Any frame that breaks the pattern resets the count, so a later cycle again
                    // keeps up to ten copies.
                    loops = 1
                    seenElements[element] = i++
                }
                val output = arrayOfNulls<StackTraceElement>(resultIndex)
                System.arraycopy(result, 0, output, 0, resultIndex)
                // When nothing was removed, the input array itself is returned instead of the
                // copy.
                return if (resultIndex < stackTrace.size) output.requireNoNulls() else stackTrace
            }
        }
    }

    override fun onEvent(l: Long, string: String) {}

    suspend fun fetchInstallationId(firebaseInstallations: InstallationsApi): InstallationIdentity {
        // Each fetch fails on its own terms: it is logged and replaced by an empty string, so a
        // missing token does not prevent returning the id.
        val authToken = try {
            (firebaseInstallations as InstallationsClient).fetchAuthToken().await().token
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
            ""
        }
        var iid = ""
        try {
            iid = (firebaseInstallations as InstallationsClient).fetchId().await()
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
        }

        return InstallationIdentity(iid, authToken)
    }

    fun createNetworkClient(context: Context, me: Network?): NetworkClient {
        return NetworkClient(
            NetworkMonitor.instance ?: synchronized(this) {
                NetworkMonitor.instance ?: NetworkMonitor(context).also { NetworkMonitor.instance = it }
            },
            12,
            me
        )
    }

    override fun onScrollLimit(left: Int, top: Int, oldLeft: Int, isLimit: Boolean) {}

    override fun onScrollProgress(left: Int, top: Int, oldLeft: Int, oldTop: Int) {}

    @Synchronized fun getQrCacheDir(context: Application): File {
        // Once set, the cached directory is returned without touching the disk. The @Synchronized
        // annotation serializes first-time setup on this instance.
        QrCacheHolder.cacheDir?.let { return it }
        return File(context.cacheDir, "qr-scanner").apply { mkdirs() }.also { dir ->
            // Sweep left-over temporary files
            dir.listFiles()
                ?.filter { it.isFile && it.name.startsWith("photo-") && it.extension == "tmp" }
                ?.forEach { it.delete() }
                .also { QrCacheHolder.cacheDir = dir }
        }
    }
}
