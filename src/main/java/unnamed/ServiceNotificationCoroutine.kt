/*
 * Runs one of three jobs on a single object, chosen by the mode passed to the constructor. Mode 0
 * turns a decoded image into a bitmap and rewraps it. Modes 1 and any other value handle a failed
 * start of a proxy-only or VPN service under that service's start lock. The untyped fields
 * primary, secondary and tertiary hold different objects in each mode, so each constructor must be
 * paired with the matching mode.
 */
package unnamed

import android.app.Service
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log

import com.valrero.proxy.R
import com.belvetec.ang.service.V2RayProxyOnlyService
import com.belvetec.ang.service.V2RayVpnService

/**
 * Mode 0 applies the image transformations to a decoded image,
 * mode 1 and 2 handle a failed start of the proxy-only and the VPN service.
 */
class ServiceNotificationCoroutine private constructor(
    private val mode: Int,
    private val owner: Any,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val options: ImageOptions?,
    private val transformations: List<*>?,
    private val startId: Int
) {
    /**
     * Image constructor: result goes to primary, eventListener to secondary, request to tertiary,
     * and startId is fixed at 0.
     */
    constructor(
        engine: ImageEngine,
        result: DecodedImage,
        options: ImageOptions,
        transformations: List<*>,
        eventListener: ImageEventListener,
        request: ImageRequestData
    ) : this(0, engine, result, eventListener, request, options, transformations, 0)

    /**
     * Service constructor: the two texts and the listener fill primary, secondary and tertiary,
     * and options and transformations stay null. A mode of 1 makes run cast owner to
     * V2RayProxyOnlyService, and any other value makes it cast owner to V2RayVpnService.
     */
    constructor(
        service: Service,
        primaryText: String,
        secondaryText: String,
        listener: FailureListener,
        startId: Int,
        mode: Int
    ) : this(mode, service, primaryText, secondaryText, listener, null, null, startId)

    /**
     * Returns a DecodedImage or null in mode 0 and Unit otherwise; a field that does not match the
     * mode makes a cast throw ClassCastException.
     */
    public suspend fun run(): Any? {
        return when (mode) {
            0 -> {
                val result = primary as DecodedImage
                val drawable = result.drawable
                val imageOptions = options as ImageOptions
                // The decoded bitmap is reused only when the drawable is a BitmapDrawable and its
                // config passes the check; otherwise the drawable is redrawn with the options'
                // config, size, scale and inexact-size flag.
                val bitmap: Bitmap = when (drawable) {
                    is BitmapDrawable -> {
                        val bitmap = (drawable as BitmapDrawable).getBitmap()
                        val config = bitmap.getConfig()
                        // A bitmap with a null config is checked as ARGB_8888.
                        if (!ArrayUtils.contains(config ?: Bitmap.Config.ARGB_8888, TransformationConfigs.VALID)) {
                            DrawableConverter.toBitmap(drawable, imageOptions.config, imageOptions.size, imageOptions.scale, imageOptions.allowInexactSize)
                        } else {
                            bitmap
                        }
                    }
                    else -> {
                        DrawableConverter.toBitmap(drawable, imageOptions.config, imageOptions.size, imageOptions.scale, imageOptions.allowInexactSize)
                    }
                }
                // Only the first transformation is reached: a null entry fails, any other one goes to the stub.
                for (transformation in transformations as List<*>) {
                    transformation ?: throw NullPointerException()
                    TransformationStub.transform()
                    return null
                }
                // Reached only when transformations is empty; the new drawable uses the request
                // context's resources and keeps the original sampling flag, data source and disk
                // cache key.
                val request = tertiary as ImageRequestData
                val context = request.context
                DecodedImage(
                    BitmapDrawable(context.getResources(), bitmap),
                    result.isSampled,
                    result.dataSource,
                    result.diskCacheKey
                )
            }
            1 -> {
                val service = owner as V2RayProxyOnlyService
                val lock = service.startLock
                val primaryText = primary as String
                val secondaryText = secondary as String
                val listener = tertiary as FailureListener
                // The lock is taken before try, so the finally block unlocks only a lock that was
                // actually acquired.
                lock.lock()
                try {
                    val message = service.getString(R.string.toast_services_failure)
                    // The handler's result is stored in both flags; when it is false, only an
                    // error is logged and the service is still stopped.
                    service.lastFailureHandled = VpnManager2.handleStartFailure(service, message, primaryText, secondaryText, null, listener)
                    service.cleanupConfirmed = service.lastFailureHandled
                    if (!service.cleanupConfirmed) {
                        Log.e("Shadowrocket", "Failed to confirm cleanup after foreground promotion failure")
                    }
                    // Under the standard Service contract, stopSelf(startId) stops the service
                    // only if startId is its most recent start request.
                    service.stopSelf(startId)
                } finally {
                    lock.unlock(null)
                }
                Unit
            }
            else -> {
                // Same steps as mode 1, applied to the VPN service.
                val service = owner as V2RayVpnService
                val lock = service.startLock
                val primaryText = primary as String
                val secondaryText = secondary as String
                val listener = tertiary as FailureListener
                lock.lock()
                try {
                    val message = service.getString(R.string.toast_services_failure)
                    service.lastFailureHandled = VpnManager2.handleStartFailure(service, message, primaryText, secondaryText, null, listener)
                    service.cleanupConfirmed = service.lastFailureHandled
                    if (!service.cleanupConfirmed) {
                        Log.e("Shadowrocket", "Failed to confirm cleanup after foreground promotion failure")
                    }
                    service.stopSelf(startId)
                } finally {
                    lock.unlock(null)
                }
                Unit
            }
        }
    }
}
