/*
 * Runs eight different suspendable jobs through one resumable state machine, and the constant
 * variant picks which job an instance performs. The jobs are image and drawable fetch or execute
 * steps, a lifecycle-bound repeat, a subscription purchase check, a timed probe and a prewarm
 * step. Each constructor stores its arguments in the shared generic fields, and create rebuilds a
 * fresh instance from those fields for a new completion. invoke builds that copy and starts it,
 * and invokeSuspend sends control to the job's method. Each method is re-entered with label
 * recording how far it got, so anything needed after a suspension is saved into the fields before
 * suspending and read back on resume.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.belvetec.ang.ui.SubscriptionsActivity
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class SuspendTask3 : SuspendLambda, SuspendFunction2 {

    /**
     * Resume point of the state machine: 0 on first entry, then set to the next step just before
     * each call that may suspend, so the next invokeSuspend continues after that call instead of
     * repeating it; a value a method does not expect ends in the illegal-state error.
     */
    @JvmField
    var label: Int = 0

    /**
     * Chooses the job: 0 fetchImage, 1 fetchDrawable, 2 executeImage, 3 executeDrawable, 4
     * repeatWhileInState, 5 checkSubscription, 6 awaitProbe, and any other value prewarm; it is
     * fixed at construction and passed on by create.
     */
    @JvmField
    val variant: Int

    /**
     * Generic slot whose meaning depends on variant: it holds the engine for variants 0 to 3 and
     * the context for 6, and it is written while suspending in 4 (scope), 5 (matched purchase) and
     * 7 (manager).
     */
    @JvmField
    var owner: Any? = null

    @JvmField
    var options: Any? = null

    @JvmField
    var payload: Any? = null

    @JvmField
    var subject: Any? = null

    /**
     * The one read-only slot besides variant, so it carries an argument that stays unchanged
     * through every step of its variant, such as the listener, block, state, chain or tag.
     */
    @JvmField
    val extra: Any?

    @JvmField
    var resource: Any? = null

    @JvmField
    var target: Any? = null

    /**
     * Variant 3 (executeDrawable) layout: request in subject, options in resource, listener in
     * target, cache key in options and chain in extra; executeDrawable and create both depend on
     * this placement.
     */
    constructor(
        engine: DrawableImageEngine,
        request: DrawableLoadRequest,
        data: Any?,
        drawableOptions: DrawableOptions,
        listener: DrawableEventListener,
        cacheKey: DrawableCacheKey?,
        chain: RequestChain?,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        variant = 3
        owner = engine
        subject = request
        payload = data
        resource = drawableOptions
        target = listener
        options = cacheKey
        extra = chain
    }

    /**
     * Variant 6 (awaitProbe): onFinish is kept in resource so every exit can run it, and subject
     * is left free for the job holder saved before suspending.
     */
    constructor(
        context: CoroutineContextRef,
        onFinish: Action0,
        scope: CoroutineScopeRef,
        source: ProbeSource,
        probeTarget: ProbeTarget,
        state: ProbeState,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        variant = 6
        owner = context
        resource = onFinish
        target = scope
        options = source
        payload = probeTarget
        extra = state
    }

    /**
     * Variant 2 (executeImage): the request goes in options and the image options in subject, the
     * reverse of the variant 3 placement; the cache key goes in resource and the chain in target.
     */
    constructor(
        engine: ImageEngine,
        request: ImageLoadRequest,
        data: Any?,
        imageOptions: ImageOptions,
        listener: ImageEventListener,
        cacheKey: ImageCacheKey?,
        chain: RequestChain?,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        variant = 2
        owner = engine
        options = request
        payload = data
        subject = imageOptions
        extra = listener
        resource = cacheKey
        target = chain
    }

    /**
     * Variant 5 (checkSubscription): payload is not set here; create fills it with the scope
     * passed to invoke. owner is left free for the purchase matched later.
     */
    constructor(
        client: BillingClientHandle,
        purchase: PurchaseRecord,
        activity: SubscriptionsActivity,
        offer: OfferSpec,
        listener: PurchaseListener,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        variant = 5
        subject = client
        resource = purchase
        target = activity
        options = offer
        extra = listener
    }

    /**
     * Variant 4 (repeatWhileInState): subject, resource and owner stay free for the job holder,
     * the observer holder and the scope saved at the first suspension.
     */
    constructor(
        lifecycle: LifecycleRef,
        state: LifecycleState,
        scope: CoroutineScopeRef,
        block: SuspendFunction2,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        variant = 4
        target = lifecycle
        options = state
        payload = scope
        extra = block
    }

    /**
     * Used for variants 0 and 1. The fetcher, components and options arrive inside ValueRef
     * holders and are unwrapped only when the step runs, so the values held at that moment are
     * used.
     */
    constructor(
        engine: Any?,
        fetcherRef: ValueRef,
        componentsRef: ValueRef,
        request: Any?,
        data: Any?,
        optionsRef: ValueRef,
        listener: Any?,
        completion: CoroutineContinuation,
        variant: Int
    ) : super(2, completion) {
        this.variant = variant
        owner = engine
        subject = fetcherRef
        resource = componentsRef
        options = request
        payload = data
        target = optionsRef
        extra = listener
    }

    /**
     * Variant 7 (prewarm) keeps only the manager and the tag; the other slots are filled just
     * before the lock may suspend.
     */
    constructor(manager: dramerex.rg2, tag: String, completion: CoroutineContinuation) : super(2, completion) {
        variant = 7
        payload = manager
        extra = tag
    }

    /**
     * Passes each field back to the constructor that filled it, cast to that constructor's
     * parameter type. A field holding the wrong type for its variant fails here with a
     * ClassCastException. Only variant 5 uses value, storing it in payload, where
     * checkSubscription reads it as the scope.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val captured = extra
        return when (variant) {
            0 -> SuspendTask3(
                owner, subject as ValueRef, resource as ValueRef, options, payload,
                target as ValueRef, captured, completion, 0
            )
            1 -> SuspendTask3(
                owner, subject as ValueRef, resource as ValueRef, options, payload,
                target as ValueRef, captured, completion, 1
            )
            2 -> SuspendTask3(
                owner as ImageEngine, options as ImageLoadRequest, payload, subject as ImageOptions,
                captured as ImageEventListener, resource as ImageCacheKey?, target as RequestChain?, completion
            )
            3 -> SuspendTask3(
                owner as DrawableImageEngine, subject as DrawableLoadRequest, payload, resource as DrawableOptions,
                target as DrawableEventListener, options as DrawableCacheKey?, captured as RequestChain?, completion
            )
            4 -> SuspendTask3(
                target as LifecycleRef, options as LifecycleState, payload as CoroutineScopeRef,
                captured as SuspendFunction2, completion
            )
            5 -> {
                val task = SuspendTask3(
                    subject as BillingClientHandle, resource as PurchaseRecord, target as SubscriptionsActivity,
                    options as OfferSpec, captured as PurchaseListener, completion
                )
                task.payload = value
                task
            }
            6 -> SuspendTask3(
                owner as CoroutineContextRef, resource as Action0, target as CoroutineScopeRef,
                options as ProbeSource, payload as ProbeTarget, captured as ProbeState, completion
            )
            else -> SuspendTask3(payload as dramerex.rg2, captured as String, completion)
        }
    }

    /**
     * Called with the scope first: it starts a new copy whose first result is the unit value, so
     * the copy runs from label 0 while this instance's label is untouched. Variant 7 builds its
     * copy directly instead of through create, which ends in the same constructor.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit
        return when (variant) {
            0, 1, 2, 3, 4, 5, 6 ->
                (create(completion as CoroutineContinuation, scope) as SuspendTask3).invokeSuspend(unit)
            else ->
                SuspendTask3(payload as dramerex.rg2, extra as String, completion as CoroutineContinuation)
                    .invokeSuspend(unit)
        }
    }

    /**
     * Returns the job's result, or the suspension marker when an inner call suspends; resumption
     * calls this again with the awaited result.
     */
    override fun invokeSuspend(result: Any?): Any? = when (variant) {
        0 -> fetchImage(result)
        1 -> fetchDrawable(result)
        2 -> executeImage(result)
        3 -> executeDrawable(result)
        4 -> repeatWhileInState(result)
        5 -> checkSubscription(result)
        6 -> awaitProbe(result)
        else -> prewarm(result)
    }

    /**
     * Unwraps the holders now and passes them to ImageEngine.fetchAndDecode with this as
     * continuation. Its return value is returned unchanged: if it suspends, the marker is passed
     * on and the value later arrives at label 1, where a failure result is rethrown.
     */
    private fun fetchImage(result: Any?): Any? {
        return when (label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)
                val engine = owner as ImageEngine
                val fetcher = (subject as ValueRef).value as ImageFetcher?
                val components = (resource as ValueRef).value as ImageComponents?
                val request = options as ImageLoadRequest
                val data = payload
                val imageOptions = (target as ValueRef).value as ImageOptions?
                val listener = extra as ImageEventListener
                label = 1
                ImageEngine.fetchAndDecode(engine, fetcher, components, request, data, imageOptions, listener, this)
            }
            1 -> {
                CoroutineUtils.throwOnFailure(result)
                result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }

    /**
     * Same two-step shape as fetchImage, but for the drawable engine; the fields are read in the
     * generic layout shared by variants 0 and 1.
     */
    private fun fetchDrawable(result: Any?): Any? {
        return when (label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)
                val engine = owner as DrawableImageEngine
                val fetcher = (subject as ValueRef).value as DrawableFetcher?
                val components = (resource as ValueRef).value as DrawableComponents?
                val request = options as DrawableLoadRequest
                val data = payload
                val drawableOptions = (target as ValueRef).value as DrawableOptions?
                val listener = extra as DrawableEventListener
                label = 1
                DrawableImageEngine.fetchAndDecode(
                    engine, fetcher, components, request, data, drawableOptions, listener, this
                )
            }
            1 -> {
                CoroutineUtils.throwOnFailure(result)
                result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }

    /**
     * Runs the request, then ties the system callbacks to the loader, writes the image to the
     * memory cache when allowed and wraps everything in an ImageSuccessResult. This
     * post-processing runs once, either right away when execute did not suspend or at label 1
     * after it did.
     */
    private fun executeImage(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val executed: Any?
        when (label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)
                val engine = owner as ImageEngine
                val request = options as ImageLoadRequest
                val data = payload
                val imageOptions = subject as ImageOptions
                val listener = extra as ImageEventListener
                label = 1
                executed = ImageEngine.execute(engine, request, data, imageOptions, listener, this)
                if (executed === suspended) {
                    return suspended
                }
            }
            1 -> {
                CoroutineUtils.throwOnFailure(result)
                executed = result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Failures were already thrown by execute or by throwOnFailure, so only a completed
        // execution reaches this cast.
        val executeResult = executed as ImageExecuteResult
        val callbacks = (owner as ImageEngine).systemCallbacks
        // Registers the component callbacks while the loader is alive, otherwise shuts them down.
        synchronized(callbacks) {
            // The loader is held weakly, and once it is gone the callbacks are shut down instead.
            // Registration happens only while callbacks.context is still null, so later requests
            // do not register the same callbacks again.
            val loader = (callbacks.imageLoaderRef as WeakReference<*>).get() as ImageLoaderCore?
            if (loader != null) {
                if (callbacks.context as Context? == null) {
                    val context: Context = loader.settings.context
                    callbacks.context = context
                    context.registerComponentCallbacks(callbacks.componentCallbacks as ImageComponentCallbacks?)
                }
            } else {
                callbacks.shutdown()
            }
        }
        val memoryCacheService = (owner as ImageEngine).memoryCacheService
        val cacheKey = resource as ImageCacheKey?
        val request = options as ImageLoadRequest
        var storedInCache = false
        // All three must hold: a cache key, a write-enabled memory policy and a shareable image.
        // Otherwise nothing is stored and the result carries no memory cache key.
        if (cacheKey != null && request.memoryCachePolicy.writeEnabled && executeResult.image.isShareable()) {
            val memoryCache = (memoryCacheService.imageLoader as ImageLoaderCore).memoryCache()
            if (memoryCache != null) {
                // These extras are stored with the entry: the sampled flag always, and the disk
                // cache key only when there is one.
                val extras: MutableMap<Any?, Any?> = LinkedHashMap()
                extras["coil#is_sampled"] = executeResult.isSampled
                val diskCacheKey = executeResult.diskCacheKey
                if (diskCacheKey != null) {
                    extras["coil#disk_cache_key"] = diskCacheKey
                }
                val image = executeResult.image
                val frozenExtras = ImageMaps.freeze(extras)
                // The size is read inside the cache lock, and a negative size fails the request
                // with IllegalStateException before anything is put.
                synchronized(memoryCache.lock) {
                    val size = image.getSize()
                    if (size < 0L) {
                        throw IllegalStateException("Image size must be non-negative: $size")
                    }
                    memoryCache.store.put(cacheKey, image, frozenExtras, size)
                    storedInCache = true
                }
            }
        }
        val resultImage = executeResult.image
        val resultRequest = options as ImageLoadRequest
        val dataSource = executeResult.dataSource
        val storedKey = resource as ImageCacheKey?
        val resultKey = if (storedInCache) storedKey else null
        val diskCacheKey = executeResult.diskCacheKey
        val isSampled = executeResult.isSampled
        val chain = target as RequestChain?
        val placeholderCached = chain != null && chain.isPlaceholderCached
        return ImageSuccessResult(
            resultImage, resultRequest, dataSource, resultKey, diskCacheKey, isSampled, placeholderCached
        )
    }

    /**
     * Drawable version of executeImage, reading the variant 3 layout; it differs mainly in what it
     * may write to the memory cache.
     */
    private fun executeDrawable(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val executed: Any?
        when (label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)
                val engine = owner as DrawableImageEngine
                val request = subject as DrawableLoadRequest
                val data = payload
                val drawableOptions = resource as DrawableOptions
                val listener = target as DrawableEventListener
                label = 1
                executed = DrawableImageEngine.execute(engine, request, data, drawableOptions, listener, this)
                if (executed === suspended) {
                    return suspended
                }
            }
            1 -> {
                CoroutineUtils.throwOnFailure(result)
                executed = result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val executeResult = executed as DrawableExecuteResult
        val callbacks = (owner as DrawableImageEngine).systemCallbacks
        // Registers the component callbacks while the loader is alive, otherwise shuts them down.
        synchronized(callbacks) {
            // Same weak-loader rule as in executeImage; here the callbacks object itself is
            // registered with the loader's context.
            val loader = callbacks.imageLoaderRef.get() as DrawableImageLoader?
            if (loader != null) {
                if (callbacks.context == null) {
                    val context: Context = loader.context
                    callbacks.context = context
                    context.registerComponentCallbacks(callbacks)
                }
            } else {
                callbacks.shutdown()
            }
        }
        val memoryCacheService = (owner as DrawableImageEngine).memoryCacheService
        val cacheKey = options as DrawableCacheKey?
        var storedInCache = false
        // An entry is stored only for a write-enabled request with a cache, a key and a
        // BitmapDrawable whose bitmap is non-null. Any other drawable still yields a success
        // result, but with a null memory cache key.
        if ((subject as DrawableLoadRequest).memoryCachePolicy.writeEnabled) {
            val memoryCache = (memoryCacheService.imageLoader as DrawableImageLoader).memoryCacheLazy.value
                as DrawableMemoryCache?
            if (memoryCache != null && cacheKey != null) {
                val drawable: Drawable? = executeResult.drawable
                val bitmapDrawable = if (drawable is BitmapDrawable) drawable else null
                if (bitmapDrawable != null) {
                    val bitmap: Bitmap? = bitmapDrawable.bitmap
                    if (bitmap != null) {
                        val extras: MutableMap<Any?, Any?> = LinkedHashMap()
                        extras["coil#is_sampled"] = executeResult.isSampled
                        val diskCacheKey = executeResult.diskCacheKey
                        if (diskCacheKey != null) {
                            extras["coil#disk_cache_key"] = diskCacheKey
                        }
                        val store = memoryCache.cache
                        // The entry is stored under a new DrawableCacheKey made from the key
                        // string and frozen extras, while the result below reports the caller's
                        // cacheKey instance.
                        val keyExtras = DrawableMaps.freeze(cacheKey.extras)
                        val key = cacheKey.key
                        store.set(DrawableCacheKey(key, keyExtras), bitmap, DrawableMaps.freeze(extras))
                        storedInCache = true
                    }
                }
            }
        }
        val resultDrawable = executeResult.drawable
        val request = subject as DrawableLoadRequest
        val dataSource = executeResult.dataSource
        val storedKey = options as DrawableCacheKey?
        val resultKey = if (storedInCache) storedKey else null
        val diskCacheKey = executeResult.diskCacheKey
        val isSampled = executeResult.isSampled
        val chain = extra as RequestChain?
        val placeholderCached = chain != null && chain.isPlaceholderCached
        return DrawableSuccessResult(
            resultDrawable, request, dataSource, resultKey, diskCacheKey, isSampled, placeholderCached
        )
    }

    /**
     * Adds an observer that starts and cancels block as the lifecycle enters and leaves the given
     * state, then waits on a cancellable waiter. On every exit after that, the recorded job is
     * cancelled and the observer removed before the result or failure is passed on.
     */
    private fun repeatWhileInState(result: Any?): Any? {
        val unit = Unit
        val lifecycle = target as LifecycleRef
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val jobRef: ValueRef
        val observerRef: ValueRef
        var failure: Throwable? = null
        when (label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)
                // A destroyed lifecycle returns at once, without adding an observer or starting
                // anything.
                if (lifecycle.getCurrentState() == LifecycleState.DESTROYED) {
                    return unit
                }
                // The holders are saved in subject and resource before suspending, so the label 1
                // cleanup finds whatever job and observer they hold by then.
                jobRef = ValueRef(0)
                observerRef = ValueRef(0)
                try {
                    val state = options as LifecycleState
                    val scope = payload as CoroutineScopeRef
                    val block = extra as SuspendFunction2
                    subject = jobRef
                    resource = observerRef
                    owner = scope
                    label = 1
                    val waiter = CancellableWaiter(1, ContinuationUtils.intercepted(this))
                    waiter.initCancellability()
                    // The state's ordinal selects the events that start and cancel the block.
                    val startEvent = when (state.ordinal) {
                        2 -> LifecycleEvent.ON_CREATE
                        3 -> LifecycleEvent.ON_START
                        4 -> LifecycleEvent.ON_RESUME
                        else -> null
                    }
                    // For example, ordinal 3 starts the block on ON_START and cancels it on
                    // ON_STOP; an ordinal outside 2 to 4 leaves both events null.
                    val cancelEvent = when (state.ordinal) {
                        2 -> LifecycleEvent.ON_DESTROY
                        3 -> LifecycleEvent.ON_STOP
                        4 -> LifecycleEvent.ON_PAUSE
                        else -> null
                    }
                    val mutex = Mutexes.create()
                    val observer = RepeatingObserver(startEvent, jobRef, scope, cancelEvent, waiter, mutex, block)
                    observerRef.value = observer
                    lifecycle.addObserver(observer)
                    // Returns the suspension marker unless the waiter has already finished, in
                    // which case control goes straight to cleanup.
                    val waited = waiter.getResult()
                    if (waited === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // The failure is held instead of thrown so that the cleanup below still runs;
                    // it is rethrown after the cleanup.
                    failure = e
                }
            }
            1 -> {
                observerRef = resource as ValueRef
                jobRef = subject as ValueRef
                try {
                    CoroutineUtils.throwOnFailure(result)
                } catch (e: Throwable) {
                    failure = e
                }
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Both labels reach this point, so a normal resumption, a cancellation and a failure all
        // cancel the job and remove the observer.
        val job = jobRef.value as CancellableJob?
        if (job != null) {
            job.cancel(null)
        }
        val observer = observerRef.value as LifecycleObserverRef?
        if (observer != null) {
            lifecycle.removeObserver(observer)
        }
        if (failure != null) {
            throw failure
        }
        return unit
    }

    /**
     * Finds the purchase for the product, loads the subscription product details, resolves the
     * requested offer and either launches the purchase flow or shows an error. It can suspend
     * twice: label 1 resumes with the purchase list and label 2 with the details. Every exit
     * clears the activity's query job.
     */
    private fun checkSubscription(result: Any?): Any? {
        val queryFailed = SubscriptionError.QUERY_FAILED
        val unit = Unit
        val productId = (resource as PurchaseRecord).productId
        val client = subject as BillingClientHandle
        val activity = target as SubscriptionsActivity
        val scope = payload as CoroutineScopeRef
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        if (state != 0 && state != 1 && state != 2) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            CoroutineUtils.throwOnFailure(result)
        }
        try {
            var matched: PurchaseRecord? = null
            var details: Any? = null
            var hasDetails = false
            // Label 2: the purchase matched before suspending comes back from owner, and the
            // product details arrive as the result.
            if (state == 2) {
                matched = owner as PurchaseRecord?
                CoroutineUtils.throwOnFailure(result)
                details = result
                hasDetails = true
            } else {
                val purchases: Any?
                if (state == 1) {
                    CoroutineUtils.throwOnFailure(result)
                    purchases = result
                } else {
                    // Queries purchases for this one product on the io dispatcher; the scope is
                    // written back to payload before suspending so it is still there on resume.
                    val productIds = listOf(productId)
                    payload = scope
                    label = 1
                    purchases = CoroutineUtils.withContext(
                        Dispatchers.IO, PurchaseQueryTask(productIds, client, null), this
                    )
                    if (purchases === suspended) {
                        return suspended
                    }
                }
                // Takes the first purchase with the same product id; with purchases for two
                // products where only the second matches, the second is chosen.
                matched = (purchases as Iterable<*>).firstOrNull {
                    (it as PurchaseRecord).productId == productId
                } as PurchaseRecord?
                if (matched != null && client === activity.billingClient && client.isReady()) {
                    payload = scope
                    owner = matched
                    label = 2
                    details = BillingQueries.queryProductDetails(BillingQueries.INSTANCE, client, "subs", this)
                    if (details === suspended) {
                        return suspended
                    }
                    hasDetails = true
                } else {
                    activity.showSubscriptionError(queryFailed)
                }
            }
            if (hasDetails) {
                val productDetails = details as ProductDetailsResult?
                activity.productDetails = productDetails
                val spec = options as OfferSpec
                // The client check is repeated below because the activity's client may have
                // changed while the details query was suspended.
                val resolution = OfferResolver.resolve(productDetails, productId, spec.offerId, spec.basePlanId)
                if (client === activity.billingClient && client.isReady()) {
                    if (resolution is OfferResolved) {
                        val offer = resolution.spec
                        val listener = extra as PurchaseListener
                        SubscriptionsActivity.launchPurchaseFlow(
                            activity, client, matched,
                            FlowParams(25, offer.basePlanId, offer.offerId, listener, false)
                        )
                    } else {
                        // A rejected resolution shows its own error; any other unresolved outcome
                        // shows CURRENT_SUBSCRIPTION_CHANGED.
                        val rejected = if (resolution is OfferRejected) resolution else null
                        activity.showSubscriptionError(
                            if (rejected != null) rejected.error else SubscriptionError.CURRENT_SUBSCRIPTION_CHANGED
                        )
                    }
                } else {
                    activity.showSubscriptionError(queryFailed)
                }
            }
        } catch (e: Throwable) {
            // On failure and on success alike, queryJob is cleared, and state and views are
            // refreshed only while the scope is still active.
            activity.queryJob = null
            if (CoroutineScopes.isActive(scope)) {
                activity.refreshSubscriptionState()
                activity.refreshViews()
            }
            throw e
        }
        activity.queryJob = null
        if (CoroutineScopes.isActive(scope)) {
            activity.refreshSubscriptionState()
            activity.refreshViews()
        }
        return unit
    }

    /**
     * Runs ProbeTask under a timeout and, when it yields a non-failure Boolean, applies it to the
     * target and state with ProbeResultTask in the stored context. On every exit, the job put in
     * jobRef is cancelled and onFinish runs before returning or rethrowing.
     */
    private fun awaitProbe(result: Any?): Any? {
        val onFinish = resource as Action0
        val unit = Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val jobRef: ValueRef
        var outcome: Any? = null
        when (label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)
                jobRef = ValueRef(0)
                try {
                    val probe = ProbeTask(target as CoroutineScopeRef, jobRef, options as ProbeSource, null)
                    subject = jobRef
                    label = 1
                    // A timeout of 3000 ms; null on timeout skips the apply step, and any other
                    // value is read as a ResultBox.
                    outcome = Timeouts.withTimeoutOrNull(3000L, probe, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    val job = jobRef.value as CancellableJob?
                    if (job != null) {
                        job.cancel(null)
                    }
                    onFinish.invoke()
                    throw e
                }
            }
            1 -> {
                jobRef = subject as ValueRef
                try {
                    CoroutineUtils.throwOnFailure(result)
                    outcome = result
                } catch (e: Throwable) {
                    val job = jobRef.value as CancellableJob?
                    if (job != null) {
                        job.cancel(null)
                    }
                    onFinish.invoke()
                    throw e
                }
            }
            // Label 2 resumes after the apply step and only needs the cleanup.
            2 -> {
                jobRef = subject as ValueRef
                try {
                    CoroutineUtils.throwOnFailure(result)
                } catch (e: Throwable) {
                    val job = jobRef.value as CancellableJob?
                    if (job != null) {
                        job.cancel(null)
                    }
                    onFinish.invoke()
                    throw e
                }
                val job = jobRef.value as CancellableJob?
                if (job != null) {
                    job.cancel(null)
                }
                onFinish.invoke()
                return unit
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            val box = outcome as ResultBox?
            if (box != null) {
                val value = box.value
                // A ResultFailure value counts as no answer: a box holding true passes ready =
                // true to ProbeResultTask, while a failure or null value skips it.
                val ready = (if (value is ResultFailure) null else value) as Boolean?
                if (ready != null) {
                    val context = owner as CoroutineContextRef
                    val apply = ProbeResultTask(payload as ProbeTarget, extra as ProbeState, ready, null, 2)
                    subject = jobRef
                    label = 2
                    if (CoroutineUtils.withContext(context, apply, this) === suspended) {
                        return suspended
                    }
                }
            }
        } catch (e: Throwable) {
            val job = jobRef.value as CancellableJob?
            if (job != null) {
                job.cancel(null)
            }
            onFinish.invoke()
            throw e
        }
        val job = jobRef.value as CancellableJob?
        if (job != null) {
            job.cancel(null)
        }
        onFinish.invoke()
        return unit
    }

    /**
     * Opens a trace and takes the manager's lock. Under the lock, it makes sure a warmer exists,
     * stores the elapsed-realtime clock in manager.g, sends a request with the optional tag and
     * replaces the manager's job. The lock is released in a finally block; the trace is closed
     * here on success and by rethrowPrewarmFailure on failure.
     */
    private fun prewarm(result: Any?): Any? {
        val unit = Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val manager: dramerex.rg2
        val tag: String
        val trace: dramerex.th3
        val closer: dramerex.th3
        val mutex: MutexLock
        when (label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)
                manager = payload as dramerex.rg2
                val tracer = manager.e
                val cui = dramerex.wv0.CUI_NAME_PLAY_PREWARM
                tag = extra as String
                val attributes = EmptyValues.INSTANCE
                val traceOptions = dramerex.mi3(
                    dramerex.ur2(), dramerex.fh1(), dramerex.tu2(), dramerex.s8()
                )
                val nextLabel: Int
                // The trace is created in one of two ways depending on this check; the label only
                // records which way, and labels 1 and 2 resume the same way.
                if (dramerex.ji3.b().a != null) {
                    trace = dramerex.ji3.a(cui, attributes, true)
                    nextLabel = 2
                } else {
                    trace = dramerex.kz2.a(tracer, cui, attributes, traceOptions)
                    nextLabel = 1
                }
                closer = trace
                mutex = try {
                    val lock = manager.f
                    // Everything needed after the lock is saved before lock may suspend; the trace
                    // goes into two slots because it serves both as the trace and as the closer.
                    owner = manager
                    subject = tag
                    resource = trace
                    target = trace
                    options = lock
                    label = nextLabel
                    if (lock.lock(this) === suspended) {
                        return suspended
                    }
                    lock
                } catch (e: Throwable) {
                    // The helper always throws, so this branch never gives mutex a value.
                    rethrowPrewarmFailure(trace, closer, e)
                }
            }
            1, 2 -> {
                mutex = options as MutexLock
                closer = target as dramerex.th3
                trace = resource as dramerex.th3
                tag = subject as String
                manager = owner as dramerex.rg2
                try {
                    CoroutineUtils.throwOnFailure(result)
                } catch (e: Throwable) {
                    rethrowPrewarmFailure(trace, closer, e)
                }
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            try {
                var warmer = manager.h
                // The warmer is created once and kept on the manager, built from the application
                // context when there is one and from the given context otherwise.
                if (warmer == null) {
                    val context = manager.d.a
                    val applicationContext: Context? = context.applicationContext
                    warmer = dramerex.c7(24, dramerex.tl2(applicationContext ?: context))
                    manager.h = warmer
                }
                manager.g = SystemClock.elapsedRealtime()
                val request = dramerex.hi2()
                // An empty tag is not added to the request.
                if (tag.length > 0) {
                    request.a.add(tag)
                }
                warmer.a(dramerex.hi2(request))
                // Any job from an earlier call is cancelled before the new one is launched and
                // stored, so the manager tracks at most one.
                val previousJob = manager.i
                if (previousJob != null) {
                    previousJob.cancel(null)
                }
                manager.i = CoroutineUtils.launchJob(manager.a, null, null, dramerex.x(manager, null, 17), 3)
            } finally {
                // Unlocks whether the body succeeds or throws, before any failure reaches
                // rethrowPrewarmFailure.
                mutex.unlock(null)
            }
        } catch (e: Throwable) {
            rethrowPrewarmFailure(trace, closer, e)
        }
        // On success the trace is closed with no error.
        Closeables.closeFinally(closer, null)
        return unit
    }

    // Records the failure on the trace, wraps it by kind and closes the trace before rethrowing.
    private fun rethrowPrewarmFailure(
        trace: dramerex.th3,
        closer: dramerex.th3,
        error: Throwable
    ): Nothing {
        // Every path below throws inside this try, so the catch always runs: it closes closer with
        // the exception actually being thrown and then rethrows it.
        try {
            trace.b(error)
            // A PropagatedException is passed to trace.b and then rethrown unchanged, without
            // reaching trace.a.
            if (error is PropagatedException) {
                throw error
            }
            // Timeouts and cancellations skip trace.a and are then wrapped: a timeout in
            // dramerex.lw0 and a CancellationException in dramerex.du0. An
            // dramerex.dv0 is rethrown as it is, and anything else is wrapped in
            // dramerex.iu0.
            if (error !is OperationTimeoutException && error !is CancellationException) {
                trace.a(error)
            }
            if (error is OperationTimeoutException) {
                throw dramerex.lw0(error)
            }
            if (error is CancellationException) {
                throw dramerex.du0(error)
            }
            if (error is dramerex.dv0) {
                throw error
            }
            throw dramerex.iu0(error)
        } catch (thrown: Throwable) {
            Closeables.closeFinally(closer, thrown)
            throw thrown
        }
    }
}
