/*
 * Groups unrelated helpers in one class whose integer kind picks what forNumber and toString
 * return. The companion holds static utilities: permission and regex helpers, a hashed device
 * identifier kept in a shared holder, protobuf unknown-field parsing, URL parameter insertion and
 * statement binding for a work record. Most instance overrides return fixed defaults for their
 * interfaces. A few read the clock, wrap a block in a timeout or stop a tunnel service. The
 * secondary constructors only choose the kind.
 */
package unnamed

import dramerex.bm3
import com.google.protobuf.GeneratedMessageLite
import dramerex.ji3
import dramerex.lm0
import dramerex.n30
import dramerex.rw0
import dramerex.tu
import dramerex.xu0
import dramerex.xv0
import dramerex.yu0
import dramerex.zt3
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.GestureDetector
import android.view.ViewConfiguration
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import androidx.webkit.WebViewStartUpResult
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import libv2ray.CoreCallbackHandler
import org.chromium.support_lib_boundary.SpeculativeLoadingParametersBoundaryInterface

/**
 * kind is fixed at construction; the secondary constructors set 17, 24 or 11, forNumber treats 19
 * specially and toString treats 1 specially.
 */
class SdkHelper(@JvmField val kind: Int) :
    InstanceProvider,
    TapCallback,
    NumberedEnumMap,
    SpeculativeLoadingParametersBoundaryInterface, ElapsedTimeSource, EventBundleSink, ByteViewOps, CoreCallbackHandler, SharingStrategy, WebViewStartUpResult {

    constructor(context: Context, host: GestureHost) : this(17) {
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, TouchGestureListener(this))
    }

    /**
     * newInstance goes through this constructor, so every instance it produces has kind 24.
     */
    constructor(flag: Boolean) : this(24)

    constructor(quirks: CameraQuirks) : this(11) {
        quirks.contains(UseTorchAsFlashQuirk::class.java)
    }

    companion object {

        private const val DEFAULT_ANDROID_ID = "B3EEABB8EE11C2BE770B684D95219ECB"

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            return context.checkSelfPermission(permission) ==
                PackageManager.PERMISSION_GRANTED
        }

        /**
         * Returns the first non-blank capturing group of the first match; for pattern "(x)?(\d+)"
         * on "v12" the groups are "", "12", so "12" is returned. With no match or no capturing
         * group the result is null.
         */
        @JvmStatic
        fun matchFirstGroup(pattern: String, string: String): String? {
            val matchResult = Regex(pattern).find(string)

            if (matchResult != null) {
                val groups = matchResult.groupValues
                if (groups.size >= 2) {
                    for (i in 1 until groups.size) {
                        if (!groups[i].isBlank()) {
                            return groups[i]
                        }
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun createAttestation(context: Context?, mechanism: String?): lm0? {
            return try {
                // Only this exact mechanism name yields an object; any other name or a null
                // argument gives null, and an exception from the constructor is logged and also
                // gives null.
                if (mechanism != null && context != null && "FireTVFOSDAT" == mechanism) {
                    lm0(context)
                } else {
                    null
                }
            } catch (e: Exception) {
                Log.e("OMIDLIB", "Error creating attestation mechanism: $mechanism", e)
                null
            }
        }

        @JvmStatic
        fun getDeviceId(context: Context): String? {
            // The identifier is computed once and stored through rw0.g; later calls return the
            // stored value without touching settings.
            val cached = rw0.g
            val current = cached.get() as String?
            if (current != null) {
                return current
            }

            // Starts from the fixed constant. It is replaced only when the policy permits reading
            // ANDROID_ID and that value is non-empty, and then by its MD5 hex. If hashing returns
            // null, null is stored and a later call computes the value again.
            var deviceId: String? = DEFAULT_ANDROID_ID
            if (!DeviceIdPolicy.useFixedId()) {
                val androidId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                if (androidId != null && androidId.isNotEmpty()) {
                    deviceId = md5Hex(androidId)
                }
            }

            cached.set(deviceId)
            return cached.get() as String?
        }

        @JvmStatic
        fun getUnknownFields(message: Any): bm3 {
            val message = message as GeneratedMessageLite<*, *>

            // When the message still holds the instance it is compared against, a fresh one from
            // bm3.b() is put in its place before returning.
            if (message.b === bm3.f) {
                message.b = bm3.b()
            }
            return message.b
        }

        @JvmStatic
        fun lookupValue(str: String): String? {
            // Returns capturing group 1 of the first match of rw0.i. The result is null when
            // nothing matches or group 1 took no part in the match.
            val match = rw0.i.find(str)

            if (match != null) {
                val group = match.groups[1]
                if (group != null) {
                    return group.value
                }
            }

            return null
        }

        @JvmStatic
        fun md5Hex(input: String): String? {
            // Up to two attempts before giving up.
            for (i in 0..1) {
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    instance.update(input.toByteArray(Charsets.UTF_8))
                    // BigInteger(1, ...) reads the digest as unsigned, and %032X pads to 32
                    // uppercase hex digits, keeping the leading zeros that BigInteger drops; a
                    // digest starting 0x0A yields a string starting "0A".
                    return String.format(Locale.US, "%032X", BigInteger(1, instance.digest()))
                } catch (ignored: NoSuchAlgorithmException) {
                }
            }

            return null
        }

        @Throws(IOException::class)
        @JvmStatic
        fun parseUnknownField(recursionDepth: Int, reader: FieldReader, unknownFields: Any): Boolean {
            // The low three bits of the tag are the wire type and the remaining bits the field
            // number. Each branch stores the value under the key fieldNumber<<3 plus that wire
            // type and returns true so the caller keeps reading.
            val tag = reader.tag
            val input = reader.input as tu

            when (tag and 7) {
                0 -> {
                    reader.requireWireType(0)
                    val l = input.l()
                    (unknownFields as bm3).a(tag ushr 3 shl 3, l)
                    return true
                }

                1 -> {
                    reader.requireWireType(1)
                    val e = input.i()
                    (unknownFields as bm3).a(tag ushr 3 shl 3 or 1, e)
                    return true
                }

                2 -> {
                    reader.requireWireType(2)
                    val e = input.e()
                    (unknownFields as bm3).a(tag ushr 3 shl 3 or 2, e)
                    return true
                }

                3 -> {
                    val group = bm3.b()
                    // Start-group case: for tag 27 (field 3, wire type 3) the expected end tag is
                    // 24 or 4, which is 28.
                    val endgroupTag = tag ushr 3 shl 3 or 4
                    // Nesting is capped at 100 levels; a deeper group fails instead of recursing
                    // further.
                    if (recursionDepth + 1 < 100) {
                        // Nested fields go into a fresh set until the reader reports no more
                        // fields (Int.MAX_VALUE) or a nested call returns false, which the
                        // matching end-group tag does.
                        while (reader.nextField() != Int.MAX_VALUE && parseUnknownField(
                                recursionDepth + 1,
                                reader,
                                group
                            )
                        ) {
                        }
                        // If reading stopped for any other reason, the current tag is not the
                        // expected end-group tag and parsing fails.
                        if (endgroupTag != reader.tag) {
                            ProtoErrors.parseFailure("Protocol message end-group tag did not match expected tag.")
                            return false
                        }
                        if (group.e) {
                            group.e = false
                        }

                        (unknownFields as bm3).a(tag ushr 3 shl 3 or 3, group)
                        return true
                    } else {
                        ProtoErrors.parseFailure("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                        return false
                    }
                }

                4 -> {
                    // Inside a group, returning false ends the caller's loop so it can compare the
                    // tag; at depth 0 an end-group has no matching start and is reported as an
                    // error.
                    if (recursionDepth != 0) {
                        return false
                    }

                    ProtoErrors.parseFailure("Protocol message end-group tag did not match expected tag.")
                    return false
                }

                5 -> {
                    reader.requireWireType(5)
                    val h = input.h()
                    (unknownFields as bm3).a(tag ushr 3 shl 3 or 5, h)
                    return true
                }

                else -> {
                    // Wire types 6 and 7 are reported as invalid, and the method then reaches the
                    // final return false.
                    ProtoErrors.invalidWireType()
                }
            }

            return false
        }

        @JvmStatic
        fun appendMsParam(input: Uri, param: String): Uri {
            val original = input.toString()
            var position = original.indexOf("&adurl")

            if (position == -1) {
                position = original.indexOf("?adurl=")
            }

            if (position != -1) {
                val builder = StringBuilder(param.length + original.length + 2 + 2)
                position++
                return Uri.parse(
                    builder.append(original.substring(0, position)).append("ms=").append(param).append("&")
                        .append(original.substring(position)).toString()
                )
            }
            return input.buildUpon().appendQueryParameter("ms", param).build()
        }

        @JvmStatic
        fun writeMessage(output: BoundStatement, value: Any) {
            // Parameters 1 to 33 receive the record's columns in a fixed order that must match the
            // statement's placeholders, and parameter 34 receives the id again.
            val value = value as WorkRecord
            val action = value.id

            output.bindText(1, action)
            output.bindLong(2, WorkConverters.stateToInt(value.state))
            output.bindText(3, value.workerClassName)
            output.bindText(4, value.inputMergerClassName)
            output.bindBlob(5, DataCodec.toBytes(value.input))
            output.bindBlob(6, DataCodec.toBytes(value.output))
            output.bindLong(7, value.initialDelay)
            output.bindLong(8, value.intervalDuration)
            output.bindLong(9, value.flexDuration)
            output.bindLong(10, value.runAttemptCount)
            output.bindLong(11, WorkConverters.backoffPolicyToInt(value.backoffPolicy))
            output.bindLong(12, value.backoffDelayDuration)
            output.bindLong(13, value.lastEnqueueTime)
            output.bindLong(14, value.minimumRetentionDuration)
            output.bindLong(15, value.scheduleRequestedAt)
            // Booleans are stored as 1 or 0 longs, and enums and collections go through
            // WorkConverters or DataCodec.
            output.bindLong(16, if (value.expedited) 1L else 0L)
            output.bindLong(17, WorkConverters.quotaPolicyToInt(value.outOfQuotaPolicy))
            output.bindLong(18, value.periodCount)
            output.bindLong(19, value.generation)
            output.bindLong(20, value.nextScheduleTimeOverride)
            output.bindLong(21, value.nextScheduleTimeOverrideGeneration)
            output.bindLong(22, value.stopReason)

            val r = value.traceTag

            if (r != null) {
                output.bindText(23, r)
            } else {
                output.bindNull(23)
            }

            // Nullable Boolean has three stored states: NULL, 0 or 1.
            val bulkInsertRows = value.backOffOnSystemInterruptions

            if (bulkInsertRows != null) {
                val intValue = if (bulkInsertRows) 1 else 0
                output.bindLong(24, intValue.toLong())
            } else {
                output.bindNull(24)
            }

            val m = value.constraints

            output.bindLong(25, WorkConverters.networkTypeToInt(m.requiredNetworkType))
            output.bindBlob(26, WorkConverters.networkRequestToBytes(m.requiredNetworkRequest))
            output.bindLong(27, if (m.requiresCharging) 1L else 0L)
            output.bindLong(28, if (m.requiresDeviceIdle) 1L else 0L)
            output.bindLong(29, if (m.requiresBatteryNotLow) 1L else 0L)
            output.bindLong(30, if (m.requiresStorageNotLow) 1L else 0L)
            output.bindLong(31, m.contentTriggerUpdateDelayMillis)
            output.bindLong(32, m.contentTriggerMaxDelayMillis)
            output.bindBlob(33, WorkConverters.triggersToBytes(m.contentUriTriggers))
            output.bindText(34, action)
        }
    }

    /**
     * Kind 19 maps 0 to 5 to n30 values and any other number to UNSPECIFIED. Every other kind maps
     * 0 to 8 to xv0 formats and any other number, such as 9 or -1, to UNRECOGNIZED, so the result
     * is never null.
     */
    override fun forNumber(i: Int): Any? {
        var enum: Enum<*>? = null

        when (this.kind) {
            19 -> {
                val tailoredEnum = n30.UNSPECIFIED

                enum = when (i) {
                    0 -> n30.UNSPECIFIED
                    1 -> n30.TAILORED_WARNING_CT_BASE
                    2 -> n30.TAILORED_WARNING_CT
                    3 -> n30.TAILORED_WARNING_CT_ACCOUNT_INFO
                    4 -> n30.TAILORED_WARNING_SUSPICIOUS_BASE
                    5 -> n30.TAILORED_WARNING_SUSPICIOUS
                    else -> tailoredEnum
                }
            }

            else -> {
                val unrecognized = xv0.UNRECOGNIZED

                enum = when (i) {
                    0 -> xv0.FORMAT_UNKNOWN
                    1 -> xv0.FORMAT_BANNER
                    2 -> xv0.FORMAT_INTERSTITIAL
                    3 -> xv0.FORMAT_REWARDED
                    4 -> xv0.FORMAT_REWARDED_INTERSTITIAL
                    5 -> xv0.FORMAT_APP_OPEN
                    6 -> xv0.FORMAT_NATIVE
                    7 -> xv0.FORMAT_ICON
                    8 -> xv0.FORMAT_SWIPEABLE_INTERSTITIAL
                    else -> unrecognized
                }
            }
        }

        return enum
    }

    override fun byteAt(unsafe: zt3, i: Int): Byte {
        return unsafe.a(i)
    }

    override fun slice(unsafe: zt3, i: Int, i2: Int): zt3 {
        // Copies bytes from i up to but not including i2 into a new array. i must lie in 0..i2 and
        // i2 must not exceed the source length, else IndexOutOfBoundsException; i=2, i2=5 copies 3
        // bytes, and i equal to i2 gives an empty array.
        if (i < 0 || i > i2) {
            throw IndexOutOfBoundsException()
        }
        val safe = unsafe.a

        if (i2 > safe.size) {
            throw IndexOutOfBoundsException()
        }

        if (i > i2 || i2 > safe.size) {
            throw IndexOutOfBoundsException()
        }
        val copy = i2 - i

        return zt3(
            if (copy == 0) ByteArray(0) else ByteArray(copy).also { bs ->
                System.arraycopy(
                    safe, i, bs, 0, copy
                )
            }
        )
    }

    override fun toString(): String {
        // Only kind 1 has custom text; the kinds set by the secondary constructors fall back to
        // Any.toString.
        return when (this.kind) {
            1 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    /**
     * Returns a new empty map on each call, so no extra headers are sent; the speculative-loading
     * and start-up result methods below likewise return null or false.
     */
    override fun getAdditionalHeaders(): Map<String, String> {
        return HashMap()
    }

    override fun getNoVarySearchData(): InvocationHandler? {
        return null
    }

    override fun getTotalTimeInUiThreadMillis(): Long? {
        return null
    }

    override fun getNonUiThreadBlockingStartUpLocations(): List<*>? {
        return null
    }

    override fun getUiThreadBlockingStartUpLocations(): List<*>? {
        return null
    }

    override fun isJavaScriptEnabled(): Boolean {
        return false
    }

    override fun getMaxTimePerTaskInUiThreadMillis(): Long? {
        return null
    }

    override fun elapsedMillis(): Long {
        // elapsedRealtime keeps counting during deep sleep and does not change with the wall
        // clock.
        return SystemClock.elapsedRealtime()
    }

    /** Runs [block] with a timeout; a timeout is reported and returned as a failure result. */
    suspend fun runWithTimeout(timeout: Long, block: suspend () -> Any?): Any {
        // A successful result is wrapped in xu0. Only a timeout is caught: it becomes a yu0
        // failure and the exception is also passed to the ji3 reporter. Other exceptions,
        // including other cancellations, propagate.
        return try {
            val result = withTimeout(timeout) { block() }
            xu0(result)
        } catch (e: TimeoutCancellationException) {
            val failure = yu0(e, 1)
            val reporter = ji3.a()
            reporter.e().m = false
            reporter.a(e)
            failure
        }
    }

    override fun onEmitStatus(clientInfo: Long, s: String): Long {
        return 0
    }

    override fun shutdown(): Long {
        // Returns 0 when a stop was already requested or the tunnel stops without error. Returns
        // -1 when no service is held or stopping throws, and the exception is logged in that case.
        if (VpnManager2.stopRequested) {
            return 0
        }

        val controller = VpnManager2.serviceHolder.service as TunnelVpnService?

        if (controller != null) {
            try {
                controller.stopTunnel()
                return 0
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to stop service in callback", e)
                return -1
            }
        }
        return -1
    }

    override fun startup(): Long {
        return 0
    }

    override fun newInstance(): InstanceProvider {
        return SdkHelper(true)
    }

    override fun onEvent(
        fc5: Bundle
    ) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }
}
