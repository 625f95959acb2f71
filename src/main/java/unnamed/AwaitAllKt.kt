/*
 * Groups unrelated static helpers in a companion object, with only one abstract member for
 * subclasses. The script-array helpers reduce and filterArray walk a ValueArray and call a
 * callback with the element, its index and the array, reporting problems through
 * IllegalStateReporter and returning null instead of throwing. The saved-state helpers must run in
 * order: enableSavedStateHandles has to run while the owner is initialized or created, so that
 * createSavedStateHandle later finds the registered provider and caches one handle per key in the
 * registry from getSavedStateHandlesVM. parseMetadata and formatMetadata are inverse text
 * encodings of a Session, and toUrlFlagList builds on filterHttpsUrls.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View

import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URI
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.Locale
import java.util.SortedSet
import java.util.concurrent.Executor

import javax.net.ssl.SSLPeerUnverifiedException

abstract class AwaitAllKt {

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun request(key: String, params: List<*>): List<*>

    companion object {

        // Holds 40 entries: three '*', a space, the digits '0'..'9' at indices 4..13, then
        // 'A'..'Z' at 14..39. lowerCharTable has the same layout with lowercase letters, so one
        // index gives the same symbol in either case.
        @JvmField
        val upperCharTable = charArrayOf(
            '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',
            'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
        )

        @JvmField
        val lowerCharTable = charArrayOf(
            '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
        )

        // Holds 32 entries: '`' at index 0, 'A'..'Z' at 1..26, then '{', '|', '}', '~' and the DEL
        // control character at 31.
        @JvmField
        val asciiTailTable = charArrayOf(
            '`', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '{', '|', '}', '~',  '\u007F'
        )

        // Holds 27 characters: the ASCII punctuation from '!' to '_' in ascending code order, with
        // digits and uppercase letters left out.
        @JvmField
        val punctuationChars = charArrayOf(
            '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', ':',
            ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_'
        )

        // Same array instance as punctuationChars
        @JvmField
        val sharedPunctuation: CharArray = punctuationChars


        // savedStateRegistryOwnerKey and defaultArgsKey are two separately constructed
        // DefaultLanguage objects. createSavedStateHandle reads the extras map by these exact
        // objects, so callers must store values under them.
        @JvmField
        val savedStateRegistryOwnerKey = DefaultLanguage()

        @JvmField
        val viewModelStoreOwnerKey = AppUtils(27)

        @JvmField
        val defaultArgsKey = DefaultLanguage()

        @JvmField
        val boundedCache = BoundedCache(20)

        // Folds the array into one value, left to right when relative is true and right to left
        // otherwise, calling the callback as (accumulator, element, index, array). It takes the
        // callback and an optional initial value, both evaluated through the scope's Evaluator. It
        // reports and returns null when the callback is not a PlatformConfig, the initial value is
        // a JsError, the array is empty with no initial value, or any call returns a JsError.
        @JvmStatic
        fun reduce(
            referenced: ValueArray,
            dnsPing: ScopeContext,
            args: ArrayList<*>,
            relative: Boolean
        ): JsValue? {
            ResponseBodies.checkMinArgCount(1, "reduce", args)
            ResponseBodies.checkMaxArgCount("reduce", 2, args)
            val callback = (dnsPing.provider as Evaluator).evaluate(dnsPing, args[0] as JsValue)
            if (callback !is PlatformConfig) {
                IllegalStateReporter.reportIllegalArgument("Callback should be a method")
                return null
            }

            var accumulator: JsValue? = null
            // Testing args.size rather than the value lets an explicit initial value work even on
            // an empty array; in that case the loop never runs and that value is returned.
            if (args.size == 2) {
                accumulator = (dnsPing.provider as Evaluator).evaluate(dnsPing, args[1] as JsValue)
                if (accumulator is JsError) {
                    IllegalStateReporter.reportIllegalArgument("Failed to parse initial value")
                    return null
                }
            } else if (referenced.length() == 0) {
                IllegalStateReporter.reportIllegalState("Empty array with no initial value error")
                return null
            }

            val size: Int = referenced.length()
            // Sets the bounds for the two directions: with size 3, forward runs index 0 up to 2
            // and backward runs 2 down to 0.
            var index: Int = if (relative) 0 else size - 1
            val end: Int = if (relative) size - 1 else 0
            val step = if (relative) 1 else -1

            // If no initial value has been passed in to the reducer, make the first element of the
            // array the initial value.
            if (accumulator == null) {
                // Seeds the accumulator from the first element in the direction of travel and
                // starts the loop one step further on; this element is taken without the has check
                // that the loop applies.
                accumulator = referenced.get(index)
                index += step
            }

            // Multiplying by step lets one test serve both directions: backward with end 0, index
            // 1 gives (0-1)*-1 = 1 and continues, while index -1 gives -1 and stops.
            while ((end - index) * step >= 0) {
                // Indices for which has returns false are skipped without calling the callback,
                // and the accumulator carries over unchanged.
                if (referenced.has(index)) {
                    val result: JsValue =
                        callback.call(
                            dnsPing, listOf(
                                accumulator,
                                referenced.get(index), JsNumber(index.toDouble()),
                                referenced
                            )
                        )

                    if (result is JsError) {
                        IllegalStateReporter.reportIllegalState("Reduce operation failed")
                        return null
                    }
                    accumulator = result
                }
                index += step
            }
            return accumulator
        }


        // 0xbf.toByte() is -65 and Byte compares signed. Bytes 0x80..0xBF (-128..-65) therefore
        // return false, while ASCII bytes and 0xC0..0xFF (-64..-1) return true; for example, 0xC3
        // is -61 and gives true.
        @JvmStatic
        fun isNotTrailByte(b: Byte) = b > 0xbf.toByte()

        // Builds a cd3 from a JSON object out of an optional enum value, the click URL and
        // interaction types from the url_mapping sub-object, and required_screen_hold_sec read
        // through JsonFieldReader.a with default 0.
        @JvmStatic
        fun parseClickConfig(obj: JsonObject): dramerex.cd3 {
            val videoPlay: dramerex.s23?
            if (obj.content.containsKey("video_auto_play_start_time")) {
                // Enum names are matched after uppercasing with Locale.ROOT, so "start" and
                // "START" give the same constant. An unknown name is rethrown as a plain Exception
                // that keeps the cause and quotes the bad value.
                val value = obj.getElement("video_auto_play_start_time").stringOrNull()
                try {
                    videoPlay = dramerex.s23.valueOf(value.orEmpty().uppercase(Locale.ROOT))
                } catch (e: IllegalArgumentException) {
                    throw Exception("Invalid for value enum ${AwaitAllKt::class.java.name}: $value", e)
                }
            } else {
                videoPlay = null
            }

            // A missing or unreadable url_mapping becomes null rather than an error, which leaves
            // clickUrl null and interactionTypes empty.
            val urlMapping = try {
                obj.getJsonObject("url_mapping")
            } catch (e: Exception) {
                null
            }

            val clickUrl = urlMapping?.let { dramerex.JsonFieldReader.a(it, "click_url", "") }

            val interactionTypes = ArrayList<String>()
            if (urlMapping != null) {
                val interactionsArray = dramerex.JsonFieldReader.e(urlMapping, "interaction_types")

                interactionsArray?.let {
                    // Entries whose stringOrNull is null are dropped, so the list holds the
                    // remaining texts in their original order.
                    for (node in it.elements) {
                        (node as JsonValue).stringOrNull()?.let { text ->
                            interactionTypes.add(text)
                        }
                    }
                }
            }

            return dramerex.cd3(
                dramerex.JsonFieldReader.a(obj, "required_screen_hold_sec", 0),
                videoPlay,
                clickUrl,
                interactionTypes)
        }


        // Sizes the table so expectedSize entries fit without a resize at the default 0.75 load
        // factor: 12 gives 12 / 0.75 + 1 = 17. Values under 3 get one extra slot, and from 2^30 up
        // the capacity is Int.MAX_VALUE. An expectedSize below -1 yields a negative capacity,
        // which LinkedHashMap rejects with IllegalArgumentException.
        @JvmStatic
        fun newLinkedHashMap(expectedSize: Int): LinkedHashMap<Any?, Any?> {
            return LinkedHashMap<Any?, Any?>(
                if (expectedSize < 3) {
                    expectedSize + 1
                } else if (expectedSize < 1073741824) {
                    (expectedSize / 0.75f + 1.0f).toInt()
                } else {
                    Int.MAX_VALUE
                }
            )
        }

        // Subtracting chars yields the Int distance, so 'c' gives 2 + 10 = 12 and 'F' gives 15.
        // Anything outside 0-9, a-f and A-F throws IllegalArgumentException.
        @JvmStatic
        fun Char.hexDigitValue(): Int {
            if (this in '0'..'9') {
                return (this - '0')
            }
            else if (this in 'a'..'f') {
                return (this + 10 - 'a')
            }
            else if (this in 'A'..'F') {
                return (this + 10 - 'A')
            }
            else {
                throw IllegalArgumentException("Unexpected hex digit: $this")
            }
        }

        // Waits for every DeferredValue in the list; an empty list returns an empty list at once
        // without creating a task. Each element must be a DeferredValue, or the cast throws
        // ClassCastException.
        @JvmStatic
        fun awaitAll(list: List<*>, continuation: SuspendContinuation): Any? {
            if (list.isEmpty()) return emptyList<Any?>()
            val deferreds = Array(list.size) { list[it] as DeferredValue }
            val operation = AwaitAllOperation(deferreds)
            val task = CancellableTask(1, ContinuationUtils.intercepted(continuation))
            task.initCancellability()
            val length = deferreds.size
            // Each job is started and gets its own AwaitNode, registered through
            // JobUtils.invokeOnCompletion. All nodes share one AwaitAllOperation and one task, and
            // each registration is kept in node.handle.
            val nodes = Array(length) { index ->
                val job = deferreds[index]
                job.start()
                val node = AwaitNode(operation, task)
                node.handle = JobUtils.invokeOnCompletion(job, true, node)
                node
            }
            // The disposer holds the whole node array, so it can only be given to the nodes after
            // every node exists.
            val disposer = DisposeHandlers(nodes)
            for (index in 0 until length) {
                nodes[index].setDisposer(disposer)
            }
            // If the task already left the not-completed state while handlers were being
            // registered, every registration is disposed at once; otherwise disposal is tied to
            // the task's cancellation.
            if (task.currentState() !is NotCompletedState) {
                disposer.disposeAll()
            } else {
                task.invokeOnCancellation(disposer)
            }
            // Whatever getResult reports becomes the function's return value.
            return task.getResult()
        }


        // Size 0 returns the shared, immutable Collections.EMPTY_LIST, so callers must not add to
        // it. Any other size returns an empty ArrayList with that capacity, and a negative size
        // makes ArrayList throw IllegalArgumentException.
        @JvmStatic
        fun newListOfCapacity(size: Int) : List<*> {
            return when (size) {
                0 -> Collections.EMPTY_LIST
                else -> ArrayList<Any?>(size)
            }
        }


        @JvmStatic
        fun randomRangeEmptyMessage(from: Number, until: Number): String =
            "Random range is empty: [$from, $until)."

        // Checks the extras in a fixed order (registry owner, store owner, view model key, then
        // the handles provider), reports the first one missing and returns null. Default args are
        // optional.
        @JvmStatic
        fun createSavedStateHandle(extras: ExtrasMap): SavedHandle? {
            val map = extras.map
            val savedStateRegistryOwner = map[savedStateRegistryOwnerKey] as RegistryOwner?
            if (savedStateRegistryOwner == null) {
                IllegalStateReporter.reportIllegalArgument(
                    "CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`"
                )
                return null
            }
            val viewModelStoreOwner = map[viewModelStoreOwnerKey] as StoreOwner?
            if (viewModelStoreOwner == null) {
                IllegalStateReporter.reportIllegalArgument(
                    "CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`"
                )
                return null
            }
            var defaultArgs = map[defaultArgsKey] as Bundle?
            val key = map[ViewModelKeys.VIEW_MODEL_KEY] as String?
            if (key == null) {
                IllegalStateReporter.reportIllegalArgument(
                    "CreationExtras must have a value by `VIEW_MODEL_KEY`"
                )
                return null
            }
            // The provider exists only if enableSavedStateHandles ran on this registry owner
            // first.
            val provider = savedStateRegistryOwner.savedStateRegistry().handlesProvider() as? HandlesProvider
            if (provider == null) {
                IllegalStateReporter.reportIllegalState(
                    "enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call"
                )
                return null
            }
            // A handle already cached under the key is returned unchanged, so restored state and
            // default args only affect the first creation for each key.
            val handles = getSavedStateHandlesVM(viewModelStoreOwner).handles
            val existing = handles[key] as SavedHandle?
            if (existing != null) {
                return existing
            }
            // Takes the restored bundle for a key only once: the key is removed afterwards, and
            // the whole restored state is dropped when it becomes empty, so the entry cannot be
            // applied twice. A key stored with a null bundle still counts as restored and becomes
            // an empty bundle.
            provider.performRestore()
            var restored: Bundle? = null
            val restoredState = provider.restoredState
            if (restoredState != null && restoredState.containsKey(key)) {
                restored = restoredState.getBundle(key)
                if (restored == null) {
                    restored = BundleUtils.bundleOf(*arrayOf<KeyValuePair>())
                }
                restoredState.remove(key)
                if (restoredState.isEmpty) {
                    provider.restoredState = null
                }
            }
            // Restored state takes precedence over default args.
            if (restored != null) {
                defaultArgs = restored
            }
            val handle: SavedHandle
            if (defaultArgs == null) {
                handle = SavedHandle()
            } else {
                // Sets the class loader before any values are read, so parcelled entries are
                // rebuilt with the loader that loaded SavedHandle.
                defaultArgs.classLoader = SavedHandle::class.java.classLoader
                // Copies every bundle entry into a map sized to the bundle; the resulting handle
                // is then cached under the key.
                val builder = MapBuilder(defaultArgs.size())
                for (name in defaultArgs.keySet()) {
                    builder.put(name, defaultArgs.get(name))
                }
                handle = SavedHandle(builder.build())
            }
            handles.put(key, handle)
            return handle
        }

        // Allowed only while the lifecycle is INITIALIZED or CREATED; in any later state the call
        // is reported and ignored.
        @JvmStatic
        fun enableSavedStateHandles(owner: RegistryOwner) {
            val currentState = owner.lifecycle().currentState()
            if (currentState != LifecycleState.INITIALIZED && currentState != LifecycleState.CREATED) {
                IllegalStateReporter.reportIllegalArgument("Failed requirement.")
                return
            }
            // Registers once per registry, so a second call finds the provider and does nothing.
            // The owner must also be a StoreOwner, or the cast fails.
            if (owner.savedStateRegistry().handlesProvider() == null) {
                val provider = HandlesProvider(
                    owner.savedStateRegistry(),
                    owner as StoreOwner
                )
                owner.savedStateRegistry().registerProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", provider)
                owner.lifecycle().addObserver(ProviderObserver(4, provider))
            }
        }


        // Expects the four or five newline-separated fields that formatMetadata writes; for
        // example, "3\n7\n0\nabc" gives Session(3, 7, 0, "abc", "").
        @JvmStatic
        fun parseMetadata(metadata: String?): Session? {
            if (metadata == null) {
                return null
            }
            // The limit of 5 leaves any extra newlines inside the fifth part, where the nonce
            // check rejects them, so input with more than five lines gives null instead of being
            // cut short.
            val lines = metadata.split('\n', limit = 5)

            if (lines.size !in 4..5) return null

            // A non-number, a negative start or stop count, an operation sequence below the start,
            // or a blank guid each return null.
            val startSequence = lines[0].toLongOrNull()?.takeIf { it >= 0L } ?: return null
            val operationSequence = lines[1].toLongOrNull()?.takeIf { it >= startSequence } ?: return null
            val stopRequestCount = lines[2].toLongOrNull()?.takeIf { it >= 0L } ?: return null
            val serverGuid = lines[3].takeUnless { it.isBlank() } ?: return null
            val manualSelectionNonce = if (4 < lines.size) lines[4] else ""
            // A nonce longer than 128 characters is rejected; a missing fifth line and an empty
            // one both give "".
            if (manualSelectionNonce.length > 128 || manualSelectionNonce.contains('\n')) return null

            return Session(
                startSequence,
                operationSequence,
                stopRequestCount,
                serverGuid,
                manualSelectionNonce
            )
        }


        // Records the view's current relative padding (start and end, not left and right) before
        // installing the listener, and hands it to InsetsListener along with the callback.
        @JvmStatic
        fun View.applyPaddingInsets(callback: PaddingCallback) {
            val initialPadding = PaddingState()
            initialPadding.start = paddingStart
            initialPadding.top = paddingTop
            initialPadding.end = paddingEnd
            initialPadding.bottom = paddingBottom

            InsetsCompat.setListener(this, InsetsListener(callback, 8, initialPadding))
            // Insets are requested at once only on an attached view; a detached view gets an
            // AttachRequester instead.
            if (isAttachedToWindow) requestApplyInsets() else {
                addOnAttachStateChangeListener(AttachRequester())
            }
        }


        // Writes the fields one per line: Session(3, 7, 0, "abc", "n1") becomes
        // "3\n7\n0\nabc\nn1". An empty nonce adds no fifth line, which parseMetadata reads back as
        // "".
        @JvmStatic
        fun formatMetadata(metadata: Session): String {
            val startTimeMillisLine = "${metadata.startSequence}"
            val lastValidationTimeMillisLine = "${metadata.operationSequence}"
            val validationCountLine = "${metadata.stopRequestCount}"
            val serverGuidLine = metadata.serverGuid
            val manualSelectionNonceLine = metadata.manualSelectionNonce.takeIf { it.isNotEmpty() }?.let { "\n$it" } ?: ""

            val metadataString = "$startTimeMillisLine\n$lastValidationTimeMillisLine\n" +
                    "$validationCountLine\n$serverGuidLine$manualSelectionNonceLine"
            return metadataString
        }

        // Identity is checked first; a null receiver with a non-null other gives false; otherwise
        // the receiver's equals decides.
        @JvmStatic
        infix fun Any?.equalsNullSafe(other: Any?): Boolean {
            if (this === other) return true
            if (this == null) return false
            return this == other
        }


        @JvmStatic
        fun executeAsync(executor: Executor, name: String, block: WorkBlock): FutureResult {
            return ServiceGraph.future(FutureTaskBody(9, executor, name, block))
        }


        // Obtains the registry that holds the per-key handles from the owner's view model store
        // under a fixed string key. It uses HandlesFactory, plus the owner's default extras when
        // it offers them and EmptyExtras otherwise.
        @JvmStatic
        fun getSavedStateHandlesVM(owner: StoreOwner): LinkedRegistry {
            val factory = HandlesFactory()

            val creationExtras = if (owner is HasDefaultFactory) {
                owner.defaultExtras()
            } else {
                EmptyExtras.INSTANCE
            }

            val provider = ScopeContext(owner.viewModelStore(), factory, creationExtras)

            val proxy = provider.obtain(
                LinkedRegistry::class,
                "androidx.lifecycle.internal.SavedStateHandlesVM"
            )

            return proxy as LinkedRegistry

        }


        // A SortedSet with a null comparator (natural ordering) is compared as
        // ComparatorHolder.INSTANCE, and a SortedSetView uses its comparator field. Any other
        // collection returns false straight from inside the when.
        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, collection: Collection<*>): Boolean =
            comparator == when (collection) {
                is SortedSet<*> -> collection.comparator() ?: ComparatorHolder.INSTANCE
                is SortedSetView -> collection.comparator
                else -> return false
            }

        // Joins the jobs one at a time in list order, so it returns only after the last one
        // finishes; each element must be a JobImpl.
        @JvmStatic
        suspend fun joinAll(jobs: List<*>) {
            for (job in jobs) {
                (job as JobImpl).join()
            }
        }

        @JvmStatic
        fun launchAsync(
            context: ServiceContext,
            block: SuspendBlock
        ): FutureResult {
            return ServiceGraph.future(FutureTaskBody(10, context, CoroutineStart.DEFAULT, block))
        }

        // When flag bit 0x8 is set, one byte is taken off the length before the padding is
        // subtracted: length 10, flags 0x8 and padding 3 give 9 - 3 = 6. Padding larger than the
        // remainder is reported as a protocol error, and 0 is returned.
        @JvmStatic
        fun unpadLength(length: Int, flags: Int, padLength: Int): Int {
            var length = length
            if (flags and 0x8 != 0) length--
            if (padLength <= length) {
                return length - padLength
            }
            ErrorReporter.protocolError("PROTOCOL_ERROR padding $padLength > remaining length $length")
            return 0
        }


        @JvmStatic
        fun filterHttpsUrls(urls: List<String>): List<String> {
            val filteredUrls = urls.mapNotNull { urlString ->
                runCatching {
                    val uri = URI(urlString.trim())
                    when {
                        uri.scheme != "https" -> null
                        uri.host.isNullOrBlank() -> null
                        uri.rawUserInfo != null -> null // Disallow userinfo (user:pass@)
                        uri.port != -1 && uri.port != 443 -> null // Allow only default port or 443
                        !uri.rawPath.isNullOrEmpty() && uri.rawPath != "/" -> null // Allow only root path
                        uri.rawQuery != null -> null // Disallow query params
                        uri.rawFragment != null -> null // Disallow fragments
                        else -> "https://${uri.host.lowercase(Locale.ROOT)}" // Normalized root URL
                    }
                }.getOrNull()
            }
            return filteredUrls.distinct()
        }


        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun parseKeyset(serializedKeyset: String): KeysetData? {
            // Encodes the string with KeyReader.CHARSET and reads a keyset from it; an IOException
            // is passed to SecurityErrors.raise, and null is returned if that call returns.
            return try {
                KeysetData.read(KeyReader(ByteArrayInputStream(serializedKeyset.toByteArray(KeyReader.CHARSET))))
            } catch (e: IOException) {
                SecurityErrors.raise("Parse keyset failed")
                null
            }
        }

        // Codes not listed below, including 0 and negatives, give defValue.
        @JvmStatic
        fun toPorterDuffMode(mode: Int, defValue: PorterDuff.Mode): PorterDuff.Mode {
            return when (mode) {
                3 -> PorterDuff.Mode.SRC_OVER
                5 -> PorterDuff.Mode.SRC_IN
                9 -> PorterDuff.Mode.SRC_ATOP
                14 -> PorterDuff.Mode.MULTIPLY
                15 -> PorterDuff.Mode.SCREEN
                16 -> PorterDuff.Mode.ADD
                else -> defValue
            }
        }


        // Builds cumulDay shifted left 8 bits plus arkItem - 1, then splits it by 1600 and 40 into
        // three slots. For example, cumulDay 7 and arkItem 1 give 1792, so slot 0 is 1; the
        // remainder 192 then gives slot 1 = 4 and slot 2 = 32. yearMonthDay needs at least three
        // elements.
        @JvmStatic
        fun splitDayCount(cumulDay: Int, arkItem: Int, yearMonthDay: IntArray): Unit {
            var yd = cumulDay shl 8
            yd += arkItem - 1

            yearMonthDay[0] = yd / 1600
            val ym = yd - yearMonthDay[0] * 1600
            yearMonthDay[1] = ym / 40

            yearMonthDay[2] = ym - (yearMonthDay[1] * 40)
        }


        // Filters through filterHttpsUrls first, so indices count only the URLs that survive. Only
        // the first UrlFlag gets false as its second argument and every later one gets true; the
        // third argument is always false.
        @JvmStatic
        fun List<String>.toUrlFlagList(): ArrayList<UrlFlag> {
            val urls = filterHttpsUrls(this)
            val result = ArrayList<UrlFlag>(urls.size)
            urls.forEachIndexed { index, s ->
                result.add(UrlFlag(s, index > 0, false))
            }
            return result
        }

        // Subtracts (b * 149 % 255) + 1 and adds 256 once if the result is negative: a 10 and b 2
        // give 298 % 255 + 1 = 44, and 10 - 44 = -34 becomes 222. Because the wrap is applied
        // once, the result stays in 0..255 only when a is in 0..255 and b * 149 is not negative.
        @JvmStatic
        fun subtractWrapped(a: Int, b: Int): Int {
            val r = a - ((b * 149 % 255) + 1)
            return if (r >= 0) r else r + 256
        }


        // Calls the callback as (element, index, array) for each present index, in iterator order,
        // and stores its return value, not the element, at the same index of a new ValueArray, so
        // the result can have gaps. Iteration stops entirely the first time the callback's truth
        // value equals arg. When arg1 is given, results whose truth value differs from it are
        // skipped.
        @JvmStatic
        fun filterArray(
            referenced: ValueArray,
            dnsPing: ScopeContext,
            callback: JsFunction,
            arg: Boolean?,
            arg1: Boolean?
        ): ValueArray {
            val result = ValueArray()

            val iterator = referenced.indexIterator()
            while (iterator.hasNext()) {
                val index = iterator.next() as Int
                if (!referenced.has(index)) {
                    continue
                }
                val param = callback.call(dnsPing, listOf(
                    referenced.get(index),
                    JsNumber(index.toDouble()),
                    referenced))
                if (param.truthValue() == arg) {
                    break
                }
                if (arg1 != null && param.truthValue() != arg1) {
                    continue
                }
                result.set(index, param)
            }
            return result
        }
    }
}
