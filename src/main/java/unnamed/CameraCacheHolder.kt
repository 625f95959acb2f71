/*
 * A single holder with two untyped slots, store and lock, whose contents depend on the constructor
 * used. Each method casts them to the types it needs, so one instance serves only the roles
 * matching its contents. Those roles are bounded coroutine concurrency with two semaphores, layout
 * records keyed by item holder, a token registry guarded by the lock monitor, and a two-level
 * bitmap cache with an LRU in lock and a weak cache in store. It also acts as a surface and
 * completion callback for the surface processor.
 */
package unnamed

import android.graphics.Bitmap
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import java.util.concurrent.CancellationException

class CameraCacheHolder : NameBinder, InstanceProvider, ResultCallback, BitmapMemoryCache, CompletionListener {

    /**
     * What store and lock hold is fixed by the constructor; every method casts them, so calling a
     * method on an instance built for another role throws ClassCastException.
     */
    @JvmField
    var store: Any? = null
    @JvmField
    var lock: Any? = null

    constructor()

    constructor(store: Any?, lock: Any?) {
        this.lock = lock
        this.store = store
    }

    constructor(appContext: Any?, helloExtension: Any?, positive: Boolean) {
        lock = appContext
        store = helloExtension
    }

    constructor(downsampler: WorkProcessor, byteBufferGifDecoder: TaskRunner) {
        store = downsampler
        lock = byteBufferGifDecoder
    }

    /**
     * Code 3 fills both slots from quirk registry lookups. Code 6 gives a holder map plus a
     * long-keyed holder array for layout records. Any other code gives two semaphores, store with
     * 128 permits and lock with 8.
     */
    constructor(i: Int) {
        when (i) {
            3 -> {
                store = CameraQuirkRegistry.current.get(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                lock = CameraQuirkRegistry.current.get(PreviewGreenTintQuirk::class.java)
            }
            6 -> {
                store = HolderMap(0)
                lock = LongHolderArray()
            }
            else -> {
                store = Semaphore(128)
                lock = Semaphore(8)
            }
        }
    }

    override fun get(): Any {

        val a = WallTimeSource(15)

        val b = UptimeSource(10)

        val provider = store as ValueProvider

        val schema = provider.get()

        val names = lock as ValueProvider

        return LocalEventStore(a, b, StoreConfig.DEFAULT, schema as SchemaHelper, names)
    }

    override fun onSuccess(result: Any?) {

        result as OutputSurface
        val request = lock as ExtrasHolder
        val assertOut = request.payload as GlSurfaceProcessor
        // A processor that is already released cannot take the surface, so the surface is closed
        // here rather than left open.
        if (assertOut.released.get()) {
            result.close()
            return
        }
        assertOut.executeSafely(ProcessorTask(assertOut, 26, result), CloseAction(17, result))

    }

    override fun onFailure(t: Throwable?) {

        val sTo = (store as SurfaceTarget).targets
        // A cancellation for target value 2 is logged at debug level only; every other failure is
        // warned with the described target.
        if (sTo == 2 && t is CancellationException) {
            CamLog.debug("SurfaceProcessorNode")
            return
        }
        CamLog.warn("SurfaceProcessorNode",
            "Downstream node failed to provide Surface. Target: " + TargetNames.describe(sTo), t)

    }

    override fun onComplete(event: CompletionEvent?) {

        val outputStream = lock as ListenerHub
        outputStream.listeners.remove(store as ListenerKey)

    }

    fun getEntry(key: TaskId): RunToken? {
        // getEntry, containsKey and peek all synchronize on the lock object, so registry reads and
        // removals do not interleave; getEntry removes the token, while peek leaves it.
        synchronized(lock!!) {
            return (store as TokenRegistry).removeToken(key)
        }
    }

    fun containsKey(key: TaskId): Boolean {
        synchronized(lock!!) {
            return (store as TokenRegistry).tokens.containsKey(key)
        }
    }

    fun peek(key: TaskId): RunToken? {
        synchronized(lock!!) {
            return (store as TokenRegistry).tokenFor(key)
        }
    }

    override fun bindName(name: BindingValue): TaskRunner {

        val runner = store as TaskRunner

        runner.bind(lock as String, name)

        return runner
    }

    /**
     * An owner call holds a lock permit (8 in total) and then a store permit (128) through
     * withMutex, so at most 8 owner calls run at once, always taking the outer permit first.
     */
    suspend fun <T> runLocked(owner: Boolean, blockedCall: suspend () -> T): T {

        if (!owner) {
            return withMutex(this, blockedCall)
        }
        val key = lock as Semaphore
        key.acquire()

        try {
            return withMutex(this, blockedCall)
        } finally {
            key.release()
        }
    }

    fun takeCallback(holder: ItemHolder, flag: Int): ItemInfo? {

        val records = store as HolderMap

        val index = records.indexOfKey(holder)

        if (index < 0) return null

        val record = records.valueAt(index) as LayoutRecord? ?: return null

        // Example: with flags 12 (both 4 and 8), taking 4 leaves 8, returns preInfo and keeps the
        // record; taking 8 afterwards leaves 0, so the record is then dropped.
        if ((record.flags and flag) != 0) {
            val t = record.flags and flag.inv()

            record.flags = t

            // 4 marks pre-layout info, 8 marks post-layout info
            val info: ItemInfo?
            if (flag == 4) {
                info = record.preInfo
            } else if (flag == 8) {
                info = record.postInfo
            } else {
                Failures.illegalArgument("Must provide flag PRE or POST")
                return null
            }

            // Once neither 4 nor 8 remains, the record is removed from the map and reset before
            // going back to the pool, so the pooled record carries no flags or infos.
            if ((t and (0x4 or 0x8)) == 0) {
                records.removeAt(index)
                record.flags = 0
                record.preInfo = null
                record.postInfo = null
                LayoutRecord.pool.release(record)
            }

            return info
        }

        return null
    }

    fun clearPreFlag(holder: ItemHolder?) {

        val record = (store as HolderMap).get(holder) as LayoutRecord?
            ?: return

        // Only bit 1 is cleared; bits 4 and 8 and the map entry stay as they are.
        record.flags = record.flags and 1.inv()

    }

    fun removeHolder(holder: ItemHolder?) {

        val holders = lock as LongHolderArray

        var index = holders.size()

        // Scans from the end for the same instance. The slot is marked DELETED and garbage is set
        // instead of shifting the array, and only the last match is marked.
        while (index - 1 >= 0) {

            if (holder !== holders.valueAt(index - 1)) {
                index--
                continue
            }

            if (holders.values[index - 1] !== SparseArrayMarkers.DELETED) {
                holders.values[index - 1] = SparseArrayMarkers.DELETED
                holders.garbage = true
            }

            break

        }


        // A holder without a record stops here; otherwise the record is wiped before it is
        // released to the pool.
        val record = (store as HolderMap).remove(holder) as LayoutRecord? ?: return

        record.flags = 0
        record.preInfo = null
        record.postInfo = null

        LayoutRecord.pool.release(record)
    }

    fun dispatch(token: RunToken, extras: ExtrasHolder?) {

        val aTm = lock as TaskRunner

        // The task is given this holder, so it works with the same store and lock.
        val task = TaskRunnable(28, this, token, extras)


        (aTm.executor as SerialTaskExecutor).execute(task)
    }

    fun dispatchCallback(token: RunToken, reason: Int) {

        val stop = StopRunnable(store as WorkProcessor, token, false, reason)

        val aTm = lock as TaskRunner
        val executor = aTm.executor as SerialTaskExecutor
        executor.execute(stop)
    }

    override fun put(
        key: CacheKey,
        bitmap: Bitmap,
        extras: Map<*, *>
    ) {

        val bmpToBeCached = BitmapSizes.allocationSize(bitmap)

        val c = lock as BitmapLruCache

        val maxSize = synchronized(c.monitor) {
            c.maxSize
        }

        // Bitmaps no larger than the LRU maximum go into the LRU; larger ones are evicted from it
        // and kept in the weak cache instead, for example a 1200-byte bitmap with a maximum of
        // 1000.
        if (bmpToBeCached <= maxSize) {
            c.put(key, CachedEntry(bitmap, extras, bmpToBeCached))
            return
        }
        c.remove(key)
        (store as WeakBitmapCache).put(key, bitmap, extras, bmpToBeCached)
    }

    override fun get(key: CacheKey): CacheValue? {

        // Only the LRU is consulted, so bitmaps held only in the weak cache are not returned here.
        val entry = (lock as BitmapLruCache).get(key) as CachedEntry?

        if (entry !== null) {
            return CacheValue(entry.bitmap, entry.extras)
        }

        return null
    }

    override fun trimMemory(level: Int) {
        // Level 40 and above trims to -1. Levels 10 to 19 halve the cache, so 800 in use trims to
        // 400. Levels below 10 and from 20 to 39 change nothing.
        if (level >= 40) {
            (lock as BitmapLruCache).trimToSize(-1)
        } else if (10 <= level && level < 20) {
            val cache = lock as BitmapLruCache
            val size = synchronized(cache.monitor) {
                cache.currentSize
            }
            cache.trimToSize(size / 2)
        }
    }

    fun setPost(holder: ItemHolder?, info: ItemInfo?) {

        val records = store as HolderMap

        var record = records.get(holder) as LayoutRecord?

        if (record == null) {
            record = LayoutRecord.obtain()

            records.put(holder, record)
        }

        record!!.postInfo = info
        record.flags = record.flags or 8

    }

    companion object {

        // Runs the block while holding a permit of the holder's semaphore
        @JvmStatic
        suspend fun <T> withMutex(holder: CameraCacheHolder, action: suspend () -> T): T {

            val semaphore = holder.store as Semaphore
            semaphore.acquire()

            try {
                // Cancellation is checked after the permit is taken, so a cancelled caller never
                // runs the action; the finally block still releases the permit.
                currentCoroutineContext().ensureActive()

                return action()
            } finally {
                semaphore.release()
            }

        }
    }
}
