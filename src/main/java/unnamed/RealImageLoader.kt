/*
 * Builds an image loader whose constructor assembles a fixed component registry of interceptors,
 * mappers, keyers, fetchers and decoders from the options. The execute function runs a single
 * request. It resolves a lifecycle for the request's context and rebuilds the request with the
 * loader's defaults and size rules. It then waits for the delegate to start and runs the
 * interceptor chain on the request's interceptor context. Successful images go to the target,
 * failures other than cancellation become error results, and the delegate is completed in every
 * case.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class RealImageLoader(@JvmField val options: ImageLoaderOptions) {
    /**
     * The SupervisorJob keeps one failing child from cancelling the others in this scope, and the
     * handler receives their uncaught errors.
     */
    @JvmField
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + ImageLoaderExceptionHandler(CoroutineExceptionHandler))

    @JvmField
    val defaultRequestOptions: KeyList

    @JvmField
    val registry: ComponentRegistry

    // Looked up by name through AtomicIntegerFieldUpdater.
    @Volatile
    @JvmField
    var e: Int = 0

    init {
        val cacheService = LoaderCacheService(this)
        defaultRequestOptions = KeyList(this)
        val builder = ComponentRegistryBuilder(options.componentRegistry)
        val defaults = options.defaults
        // A missing extra defaults to true, while a stored value of another type fails the cast.
        val serviceLoaderEnabled =
            (defaults.extras.map[ComponentKeys.serviceLoaderEnabled] ?: true) as Boolean
        val fetcherFactories = builder.fetcherFactories
        val decoderFactories = builder.decoderFactories
        // Components found by service loading are added to the lists before any built-in factory.
        if (serviceLoaderEnabled) {
            fetcherFactories.add(ServiceLoaderComponents(14))
            decoderFactories.add(ServiceLoaderComponents(15))
        }
        builder.addMapper(StandardMapper(0), Uri::class)
        builder.addMapper(StandardMapper(3), Int::class)
        val keyers = builder.keyers
        keyers.add(KeyerEntry(StandardKeyer(0), ImageUri::class))
        builder.addFetcher(StandardFetcherFactory(0), ImageUri::class)
        builder.addFetcher(StandardFetcherFactory(4), ImageUri::class)
        builder.addFetcher(StandardFetcherFactory(9), ImageUri::class)
        builder.addFetcher(StandardFetcherFactory(6), Drawable::class)
        builder.addFetcher(StandardFetcherFactory(1), Bitmap::class)
        // Decoding parallelism defaults to 4 when the extras hold none, and both decoders added
        // below share the same limiter.
        val parallelism = (defaults.extras.map[DecoderKeys.maxParallelism] ?: 4) as Number
        val limiter = DecodeLimiters.create(parallelism.toInt())
        val defaultPolicy = ExifOrientationPolicy.DEFAULT
        // On API 29 and above, the platform decoder is added ahead of the BitmapFactory decoder
        // only when it is enabled and the EXIF policy is the default. Any other policy leaves only
        // the BitmapFactory decoder, which receives that policy.
        if (Build.VERSION.SDK_INT >= 29) {
            val imageDecoderEnabled =
                (defaults.extras.map[DecoderKeys.imageDecoderEnabled] ?: true) as Boolean
            if (imageDecoderEnabled) {
                val policy = (defaults.extras.map[DecoderKeys.exifOrientationPolicy]
                    ?: defaultPolicy) as ExifOrientationPolicy
                if (policy == defaultPolicy) {
                    decoderFactories.add(FactoryEntry(AndroidImageDecoderFactory(limiter), 1))
                }
            }
        }
        val exifPolicy = (defaults.extras.map[DecoderKeys.exifOrientationPolicy]
            ?: defaultPolicy) as ExifOrientationPolicy
        decoderFactories.add(FactoryEntry(BitmapFactoryDecoderFactory(limiter, exifPolicy), 1))
        builder.addMapper(StandardMapper(1), File::class)
        builder.addFetcher(StandardFetcherFactory(8), ImageUri::class)
        builder.addFetcher(StandardFetcherFactory(3), ByteBuffer::class)
        builder.addMapper(StandardMapper(4), String::class)
        builder.addMapper(StandardMapper(2), ResourcePath::class)
        keyers.add(KeyerEntry(StandardKeyer(1), ImageUri::class))
        keyers.add(KeyerEntry(StandardKeyer(2), ImageUri::class))
        builder.addFetcher(StandardFetcherFactory(7), ImageUri::class)
        builder.addFetcher(StandardFetcherFactory(2), ByteArray::class)
        builder.addFetcher(StandardFetcherFactory(5), ImageUri::class)
        val interceptors = builder.interceptors
        // The loader's own interceptor is appended after any interceptors that came from the
        // options.
        interceptors.add(LoaderInterceptor(this, cacheService, defaultRequestOptions))
        // Each list is copied, so later changes to the builder do not reach the registry.
        registry = ComponentRegistry(
            interceptors.toList(),
            builder.mappers.toList(),
            keyers.toList(),
            fetcherFactories.toList(),
            decoderFactories.toList()
        )
    }

    fun memoryCache(): MemoryCache = options.memoryCacheLazy.value

    companion object {
        init {
            AtomicIntegerFieldUpdater.newUpdater(RealImageLoader::class.java, "e")
        }

        @JvmStatic
        suspend fun execute(loader: RealImageLoader, initialRequest: ImageLoadRequest): ImageResult {
            val keyList = loader.defaultRequestOptions
            val job = coroutineContext.job
            val context = initialRequest.context
            // A lifecycle set in the request's extras takes precedence over one found in the
            // context chain.
            var lifecycle = RequestExtras.get(initialRequest, RequestKeys.lifecycle) as LifecycleHandle?
            if (lifecycle == null) {
                // Walk the wrapped contexts until one provides a lifecycle.
                var current: Context? = context
                while (true) {
                    if (current is LifecycleSource) {
                        lifecycle = current.lifecycle()
                        break
                    }
                    if (current !is ContextWrapper) {
                        lifecycle = null
                        break
                    }
                    current = current.baseContext
                }
            }
            // A lifecycle-aware delegate is chosen when a lifecycle was found; otherwise the
            // delegate is built only from the calling coroutine's job.
            val requestDelegate: RequestDelegate = if (lifecycle != null) {
                LifecycleRequestDelegate(lifecycle, job)
            } else {
                JobRequestDelegate(job)
            }

            val builder = ImageRequestBuilder(0)
            builder.context = context
            builder.defaults = initialRequest.defaults
            builder.data = initialRequest.data
            builder.target = initialRequest.target
            builder.parameters = initialRequest.parameters
            val defined = initialRequest.defined
            builder.memoryCachePolicy = defined.memoryCachePolicy
            builder.diskCachePolicy = defined.diskCachePolicy
            builder.networkCachePolicy = defined.networkCachePolicy
            builder.sizeResolver = defined.sizeResolver
            builder.scale = defined.scale
            builder.precision = defined.precision
            builder.extras = initialRequest.extras
            // This overwrites the defaults copied from the request, so the loader's defaults
            // always apply.
            builder.defaults = (keyList.loader as RealImageLoader).options.defaults
            val requestDefined = initialRequest.defined
            val definedSizeResolver = requestDefined.sizeResolver
            val sizeResolver: SizeResolver
            // A request without its own size resolver is loaded at original size.
            if (definedSizeResolver == null) {
                sizeResolver = SizeResolver.ORIGINAL
                builder.sizeResolver = sizeResolver
            } else {
                sizeResolver = definedSizeResolver
            }
            if (requestDefined.scale == null) {
                builder.scale = initialRequest.scale
            }
            // Precision is derived only when the request left it unset. No defined resolver means
            // ORIGINAL and INEXACT, while any resolver the request supplied, even ORIGINAL, gives
            // EXACT.
            if (requestDefined.precision == null) {
                builder.precision =
                    if (definedSizeResolver == null && sizeResolver == SizeResolver.ORIGINAL) {
                        Precision.INEXACT
                    } else {
                        Precision.EXACT
                    }
            }
            val request = builder.build()
            val eventListener = EventListener.NONE

            try {
                // Null request data fails here, and the catch below turns it into an error result
                // instead of letting it throw.
                if (request.data == NullRequestData) {
                    throw NullRequestDataException("The request's data is null.")
                }
                requestDelegate.start()
                requestDelegate.awaitStarted()
                // When a target exists and the request's placeholder factory yields null, the
                // loader defaults' factory is called next.
                if (request.target != null && request.placeholderFactory.invoke(request) == null) {
                    request.defaults.placeholderFactory.invoke(request)
                }
                // Size is resolved before the chain runs, and the chain runs on the request's
                // interceptor context.
                val size = request.sizeResolver.size()
                val result: ImageResult = withContext(
                    request.interceptorContext,
                    InterceptorChainTask(request, loader, size, eventListener, null, null, 9)
                )
                when (result) {
                    is SuccessResult -> request.target?.onSuccess(result.image)
                    is ErrorResult -> Unit
                }
                return result
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still cancels, while every other error
                // becomes an error result for this request.
                if (e is CancellationException) {
                    throw e
                }
                return ErrorResults.create(request, e)
            } finally {
                // This runs on success, error and cancellation alike, so the delegate is always
                // completed.
                requestDelegate.complete()
            }
        }
    }
}
