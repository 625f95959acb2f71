/*
 * Collects standalone helpers: stopping a tunnel service under a shared lock, picking camera ids,
 * resolving widget bounds and widget groups, handling coroutine scope jobs, converting HTTP
 * responses and plain values into wrapper types, resizing a thread pool, escaping bytes, copying
 * collections into arrays, set arithmetic, finding parent activities, and scanning a JSON proxy
 * config for HTTP-style transports. The only shared state is the top-level fields, and
 * toObjectArray returns emptyArray for every empty input. Most functions stand alone. The call
 * chains are applyInterceptors to findCameraId, getParentIntent and getParentIntentFor to
 * getParentActivityName, and usesHttpProtocol to readStreamSettingsList to readTransport.
 */
package unnamed

import dramerex.FlagStore
import dramerex.HttpResponseData
import dramerex.IntervalCodec
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Log
import android.webkit.WebResourceResponse
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.service.TProxyService
import com.belvetec.ang.service.V2RayVpnService
import java.io.ByteArrayInputStream
import java.io.StringReader
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@JvmField
var defaultVersion = 2

@JvmField
val flags = BooleanArray(3)

/**
 * Zero-length array that toObjectArray returns for every empty input, so all callers receive this
 * same instance rather than a fresh array.
 */
@JvmField
val emptyArray: Array<Any?> = arrayOfNulls(0)

@JvmField
val cache = IndexedSupplier(13)

@JvmField
val pool = IllegalStateReporter(12)

/**
 * A null argument does nothing. A TProxyService is stopped only while it is still the one stored
 * in V2RayVpnService.tproxyService, and that field is cleared inside the same lock. Any other
 * service is stopped directly.
 */
fun stopTProxy(fd: StoppableService?){
    if (fd == null){
        return
    }
    if (fd is TProxyService){
        // The check, the stop and the clear all happen under tproxyLock, so two callers cannot
        // both stop the same instance or clear a newer one. The return keeps such a service from
        // reaching the unconditional stop below.
        return synchronized(V2RayVpnService.tproxyLock){
            if (V2RayVpnService.tproxyService == fd){
                fd.stop()
                V2RayVpnService.tproxyService = null
            }
        }
    }
    fd.stop()
}

@Throws(CameraInitFailure::class)
fun applyInterceptors(cameraSource: CameraSource, selector: CameraFilterSelector?, parse_cameras: ArrayList<String>): ArrayList<Any>{
    try{
        val camera_ids = ArrayList<Any>()
        if (selector == null){
            parse_cameras.forEach {
                camera_ids.add(it)
            }
        }else{
            val external_camera_id = try{
                findCameraId(cameraChars = cameraSource.manager, cameraLensDirection = selector.lensFacing, parse_cameras)
            }catch (e: IllegalStateException){
                null
            }
            val filter_ids = ArrayList<Any>()
            parse_cameras.forEach {
                if (it != external_camera_id){
                    filter_ids.add(cameraSource.getCameraInfo(it))
                }
            }
            // The filter decides both which infos are kept and their order; each survivor must be
            // a CameraInfoSource, or the cast below throws.
            val filtered_cameras = selector.filter(filter_ids)
            val filtered_ids = ArrayList<Any>()
            filtered_cameras.forEach {
                filtered_ids.add(((it) as CameraInfoSource).cameraId)
            }
            filtered_ids.forEach {
                camera_ids.add(it)
            }
        }
        return camera_ids
    }catch (e: CameraAccessFailure){
        throw CameraInitFailure(CameraUnavailableFailure(e))
    }catch (e: CameraUnavailableFailure){
        throw CameraInitFailure(e)
    }
}

/**
 * For each axis where the widget's dimension behavior is 4 and the container's is not 2, pins both
 * edge anchors to fixed solver values and sets the widget's position and size directly. Both
 * resolution fields start at -1 and become 2 only for an axis handled here. Horizontal example:
 * container width 300, left margin 10 and right margin 20 give x = 10 and width 270, raised to
 * minWidth if that is larger.
 */
fun applyWrapAndMatchBounds(container: LayoutContainer, parse_parent_size: ConstraintSolver, i2_constraint_widget: LayoutWidget){
    i2_constraint_widget.horizontalResolution = -1
    val i2_constraint_anchor_widget = i2_constraint_widget.baselineAnchor
    val wrap_behavior = i2_constraint_widget.dimensionBehaviors

    val i2_constraint_anchor_height = i2_constraint_widget.bottomAnchor
    val i2_constraint_anchor_width = i2_constraint_widget.topAnchor
    // The names do not follow the sides: the right anchor is held in i2_constraint_anchor_bottom
    // and the left anchor in i2_constraint_anchor_top, and likewise for the vertical pair on the
    // next lines.
    val i2_constraint_anchor_bottom = i2_constraint_widget.rightAnchor
    val i2_constraint_anchor_top = i2_constraint_widget.leftAnchor

    i2_constraint_widget.verticalResolution = -1

    val i2_wrap_behavior = container.dimensionBehaviors
    if (i2_wrap_behavior[0] != 2 && wrap_behavior[0] == 4){
        val min_top = i2_constraint_anchor_top.margin
        val max_bottom = container.width - i2_constraint_anchor_bottom.margin

        // Each anchor gets a fresh solver variable before its equality is added, so a variable the
        // anchor held earlier is replaced, not reused.
        i2_constraint_anchor_top.solverVariable = parse_parent_size.createVariable(i2_constraint_anchor_top)
        i2_constraint_anchor_bottom.solverVariable = parse_parent_size.createVariable(i2_constraint_anchor_bottom)

        parse_parent_size.addEquality(i2_constraint_anchor_top.solverVariable, min_top)
        parse_parent_size.addEquality(i2_constraint_anchor_bottom.solverVariable, max_bottom)


        i2_constraint_widget.horizontalResolution = 2
        i2_constraint_widget.x = min_top
        val hmm: Int = max_bottom - min_top
        i2_constraint_widget.currentWidth = hmm
        // A negative or too-small span, as when the margins add up to more than the container, is
        // clamped up to the minimum width.
        if (hmm < i2_constraint_widget.minWidth){
            i2_constraint_widget.currentWidth = i2_constraint_widget.minWidth
        }
    }
    if (i2_wrap_behavior[1] != 2 && wrap_behavior[1] == 4){
        val min_left = i2_constraint_anchor_width.margin
        val max_left = container.height - i2_constraint_anchor_height.margin

        i2_constraint_anchor_width.solverVariable = parse_parent_size.createVariable(i2_constraint_anchor_width)
        i2_constraint_anchor_height.solverVariable = parse_parent_size.createVariable(i2_constraint_anchor_height)

        parse_parent_size.addEquality(i2_constraint_anchor_width.solverVariable, min_left)
        parse_parent_size.addEquality(i2_constraint_anchor_height.solverVariable, max_left)

        // The baseline is pinned only when the widget has a positive baseline distance or
        // visibility is 8; it sits at the top edge plus that distance.
        if (i2_constraint_widget.baselineDistance > 0 || i2_constraint_widget.visibility == 8){
            i2_constraint_anchor_widget.solverVariable = parse_parent_size.createVariable(i2_constraint_anchor_widget)
            parse_parent_size.addEquality(i2_constraint_anchor_widget.solverVariable, min_left + i2_constraint_widget.baselineDistance)
        }

        i2_constraint_widget.verticalResolution = 2
        i2_constraint_widget.y = min_left
        val hmm: Int = max_left - min_left
        i2_constraint_widget.currentHeight = hmm
        if (hmm < i2_constraint_widget.minHeight){
            i2_constraint_widget.currentHeight = i2_constraint_widget.minHeight
        }
    }
}

/**
 * Returns the cluster that holds the widget on the given axis (0 horizontal, otherwise vertical)
 * and spreads membership through the widget's anchors. If the widget already names a different
 * cluster than the one passed in, the passed cluster is merged into it via moveTo and removed from
 * groups. With no cluster at all, it borrows the first child's cluster for composite widgets,
 * otherwise creates one with the next id and appends it to groups.
 */
fun findWidgetGroup(widget: LayoutWidget, orientation: Int, groups: ArrayList<WidgetCluster>, group: WidgetCluster?): WidgetCluster {
    var current = group
    val groupId = if (orientation == 0) widget.horizontalGroup else widget.verticalGroup
    if (groupId != -1 && (current == null || groupId != current.id)) {
        for (i in 0 until groups.size) {
            val candidate = groups[i]
            if (candidate.id == groupId) {
                if (current != null) {
                    current.moveTo(orientation, candidate)
                    groups.remove(current)
                }
                current = candidate
                break
            }
        }
    } else if (groupId != -1 && group != null) {
        return group
    }
    if (current == null) {
        if (widget is CompositeWidget) {
            // take the group of the first child that already belongs to one
            var childGroupId = -1
            for (i in 0 until widget.count) {
                val child = widget.children[i]
                if (orientation == 0 && child.horizontalGroup != -1) {
                    childGroupId = child.horizontalGroup
                    break
                }
                if (orientation == 1 && child.verticalGroup != -1) {
                    childGroupId = child.verticalGroup
                    break
                }
            }
            if (childGroupId != -1) {
                for (i in 0 until groups.size) {
                    val candidate = groups[i]
                    if (candidate.id == childGroupId) {
                        current = candidate
                        break
                    }
                }
            }
        }
        if (current == null) {
            current = WidgetCluster()
            current.widgets = ArrayList()
            current.results = null
            current.moveTarget = -1
            current.id = WidgetCluster.nextId++
            current.orientation = orientation
        }
        groups.add(current)
    }
    val widgets = current.widgets
    // Returning early here stops the recursion: the anchors call back into grouping, and without
    // this check a widget would be added and walked again on every visit.
    if (widgets.contains(widget)) {
        return current
    }
    widgets.add(widget)
    if (widget is GuideWidget) {
        // A guide's own anchor joins the cluster on the other axis, 1 for a horizontal guide and 0
        // otherwise.
        widget.anchor.addToGroup(if (widget.orientation == 0) 1 else 0, current, groups)
    }
    val id = current.id
    if (orientation == 0) {
        // The widget records the cluster id before its anchors are walked, so a call that comes
        // back through them finds a matching id or a widget already in the list.
        widget.horizontalGroup = id
        widget.leftAnchor.addToGroup(orientation, current, groups)
        widget.rightAnchor.addToGroup(orientation, current, groups)
    } else {
        widget.verticalGroup = id
        widget.topAnchor.addToGroup(orientation, current, groups)
        widget.baselineAnchor.addToGroup(orientation, current, groups)
        widget.bottomAnchor.addToGroup(orientation, current, groups)
    }
    widget.centerAnchor.addToGroup(orientation, current, groups)
    return current
}

/**
 * Loads the source first so count is current, then returns the holder itself when it has at least
 * one entry and the shared FormatHolder.EMPTY when it has none.
 */
fun defaultFormat(t: FormatHolder): FormatHolder{
    val l = t.source
    l.ensureLoaded()
    if (l.count > 0){
        return t
    }
    return FormatHolder.EMPTY
}

/**
 * Cancels the job stored in the scope's context with a null cause. A scope with no job cannot be
 * cancelled, so it is reported through ScopeErrors with that message instead.
 */
fun cancelScopeJob(v: CoroutineOwner){
    val j = v.scopeContext.get(PipelineEvents.jobKey) as kotlinx.coroutines.Job?
    if (j != null) {
        j.cancel(null)
        return
    }
    ScopeErrors.failWithScope(v, "Scope cannot be cancelled because it does not have a job: ")
}

/**
 * A scope with no job in its context counts as active; otherwise the job's own isActive flag
 * decides.
 */
fun isScopeActive(scope: CoroutineOwner): Boolean {
    val job = scope.scopeContext.get(PipelineEvents.jobKey) as kotlinx.coroutines.Job?
    if (job != null) {
        return job.isActive
    }
    return true
}

/**
 * True only when both configType references are identical, the items compare equal, and address,
 * port, secret and transport all match.
 */
fun isSameProfile(old: ProfileItem, new: ProfileItem): Boolean{
    if (old.configType === new.configType && old == new) {
        return old.address == new.address
                && old.port == new.port
                && old.secret == new.secret
                && old.transport == new.transport
    }
    return false
}
fun loadDrawable(context: Context, resId: Int): Drawable?{
    return DrawableManager.get().getDrawable(context, resId)
}
fun singletonSet(element: Any): (Set<Any>){
    return Collections.singleton(element)
}

/**
 * Delegates to Jobs.ensureActive on the scope's context and does not cancel anything itself.
 */
fun cancelScope(v: CoroutineOwner){
    Jobs.ensureActive(v.scopeContext)
}

fun hasFlags(old_flags: Int, flags_req: Int): Boolean{
    // True only when every bit of flags_req is also set in old_flags. Example: old 0b0110 and
    // required 0b0100 gives true; required 0b1100 gives false. A zero mask is always true.
    return (old_flags and flags_req) == flags_req
}

fun createScope(th: ScopeContext): BasicScope {
    return BasicScope(
        if (th.get(PipelineEvents.jobKey) == null) {
            th.plus(Jobs.newJob())
        } else {
            th
        }
    )
}

/**
 * Builds a WebResourceResponse from an HTTP response. The Content-Type header is matched without
 * regard to case. Its first part becomes the MIME type only if it contains a slash, otherwise
 * text/html is used. The first later part starting with charset= gives the encoding, upper-cased,
 * otherwise UTF-8. Example: "text/plain; charset=utf-8" gives text/plain and UTF-8.
 */
fun toWebResourceResponse(response: HttpResponseData): WebResourceResponse {
    val contentType = response.headers.entries
        .firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }
        ?.value
    var mimeType = "text/html"
    val charset: String
    if (contentType != null) {
        val parts = contentType.split(";")
        val first = parts.firstOrNull()?.trim()
        if (first != null && first.contains("/")) {
            mimeType = first
        }
        val charsetPart = parts.drop(1).firstOrNull { it.trim().startsWith("charset=", ignoreCase = true) }
        charset = if (charsetPart != null) {
            // Everything after the first equals sign is trimmed and upper-cased; an empty value
            // such as "charset=" falls back to UTF-8.
            val upper = charsetPart.substringAfter("=", charsetPart).trim().uppercase(Locale.ROOT)
            if (upper.isEmpty()) "UTF-8" else upper
        } else {
            "UTF-8"
        }
    } else {
        charset = "UTF-8"
    }
    val reason = response.reasonPhrase
    // The WebResourceResponse constructor that takes a status code rejects an empty reason phrase,
    // so a missing or empty one becomes OK.
    val reasonPhrase = if (reason == null || reason.isEmpty()) "OK" else reason
    val body = response.body
    // A null body gives a null data stream; otherwise the whole body is wrapped in memory.
    val stream = if (body != null) ByteArrayInputStream(body.bytes) else null
    return WebResourceResponse(mimeType, charset, response.statusCode, reasonPhrase, response.headers, stream)
}

fun resizeThreadPool(executor: ThreadPoolExecutor, poolSize: Int, flagStore: FlagStore) {
    // The keep-alive time comes from the flag store, defaulting to 10 seconds, and is applied in
    // milliseconds.
    val defaultKeepAlive = Intervals.of(10, IntervalUnit.SECONDS)
    executor.setKeepAliveTime(
        (flagStore.get("gad:thread_keep_alive_time", defaultKeepAlive, IntervalCodec) as Interval).toMillis(),
        TimeUnit.MILLISECONDS
    )
    // ThreadPoolExecutor rejects a core size above the maximum and a maximum below the core. So
    // when growing, the maximum is raised first, and when shrinking or keeping the size, the core
    // is set first. Example: core and max at 4, target 8 sets max 8 then core 8; target 2 sets
    // core 2 then max 2.
    if (poolSize > executor.maximumPoolSize) {
        executor.maximumPoolSize = poolSize
        executor.corePoolSize = poolSize
        return
    }
    executor.corePoolSize = poolSize
    executor.maximumPoolSize = poolSize
}

/**
 * Renders bytes as text with C-style escapes. Named escapes are used for the control characters 7
 * to 13 and for the double quote, single quote and backslash. Other printable ASCII bytes are
 * copied as they are, and every remaining byte becomes a backslash and three octal digits.
 */
fun escapeBytes(data: ByteSequence): String{
    // The builder starts at the byte count, which is exact when no byte needs escaping.
    val mhm: StringBuilder = StringBuilder(data.size())
    var i: Int = 0
    while (true){
        if (i < data.size()){
            val current_char: Byte = data.byteAt(i)
            when(current_char){
                7.toByte() -> mhm.append("\\a")
                8.toByte() -> mhm.append("\\b")
                9.toByte() -> mhm.append("\\t")
                10.toByte() -> mhm.append("\\n")
                11.toByte() -> mhm.append("\\v")
                12.toByte() -> mhm.append("\\f")
                13.toByte() -> mhm.append("\\r")
                34.toByte() -> mhm.append("\\\"")
                39.toByte() -> mhm.append("\\'")
                92.toByte() -> mhm.append("\\\\")
                else -> {
                    // Bytes are signed, so every value from 0x80 up arrives as a negative number,
                    // fails this range test and takes the octal path.
                    if (current_char >= 0x20 && current_char <= 0x7e){
                        mhm.append(current_char.toInt().toChar())
                    }else{
                        // octal escape
                        mhm.append('\\')
                        // The three digits take bits 7-6, 5-3 and 2-0, and the masks keep a
                        // sign-extended negative byte within 0-255. Example: 27 gives \033, and
                        // byte 0xFF (value -1) gives \377.
                        mhm.append(((current_char.toInt() ushr 6 and 0x3) + 48).toChar())
                        mhm.append(((current_char.toInt() ushr 3 and 0x7) + 48).toChar())
                        mhm.append(((current_char.toInt() and 0x7) + 48).toChar())
                    }
                }
            }
            i += 1
        }else{
            break
        }
    }
    return mhm.toString()
}

/**
 * Converts plain values recursively. Null becomes JsValue.NULL, Int and Long become doubles, and
 * maps and lists are converted element by element. Any other type is reported as an invalid
 * argument through Errors, and null is returned if that call returns. A Long beyond 2^53 loses
 * precision in the conversion.
 */
fun toJsValue(value: Any?): JsValue? {
    if (value == null) {
        return JsValue.NULL
    }
    if (value is String) {
        return JsString(value)
    }
    if (value is Double) {
        return JsNumber(value)
    }
    if (value is Long) {
        return JsNumber(value.toDouble())
    }
    if (value is Int) {
        return JsNumber(value.toDouble())
    }
    if (value is Boolean) {
        return JsBoolean(value)
    }
    if (value is Map<*, *>) {
        val result = JsObject()
        for (key in value.keys) {
            // The value is converted before the key is checked, so an unsupported value is
            // reported even under a null key, whose entry is then left out. Non-string keys are
            // stored by their toString.
            val converted = toJsValue(value[key])
            if (key != null) {
                result.put(if (key is String) key else key.toString(), converted)
            }
        }
        return result
    }
    if (value is List<*>) {
        val result = JsList()
        for (item in value) {
            result.add(toJsValue(item))
        }
        return result
    }
    Errors.illegalArgument("Invalid value type")
    return null
}

/**
 * A null entity maps to JsValue.ABSENT. Otherwise the case comes from EntityTypeMapping indexed by
 * the ordinal of the entity's type. Cases 1 to 3 wrap the value, or a missing or null marker when
 * it is not set. Case 4 converts the items recursively under the entity's name. Cases 5 and others
 * are reported through Errors, with null returned if the report returns.
 */
fun fromEntity(v: Entity?): JsValue?{
    if (v == null){
        return JsValue.ABSENT
    }

    return when(EntityTypeMapping.cases[EnumOrdinals.ordinalOf(v.type)]){
        1 -> if (v.hasStringValue()) JsString(v.stringValue) else JsValue.MISSING_STRING
        2 -> if (v.hasNumberValue()) JsNumber(v.numberValue) else JsNumber(null)
        3 -> if (v.hasBooleanValue()) JsBoolean(v.booleanValue) else JsBoolean(null)
        4 -> JsArray(v.name, v.items.map { ry -> fromEntity(ry) })
        5 -> {
            Errors.illegalArgument("Unknown type found. Cannot convert entity")
            null
        }
        else -> {
            Errors.illegalState("Invalid entity: ${v}")
            null
        }
    }
}

/**
 * Copies the collection's elements into a new Object array without trusting size. The array grows
 * when the iterator yields more elements than size reported, and it is trimmed when it yields
 * fewer. Empty input returns the shared emptyArray.
 */
fun<T> toObjectArray(collection: Collection<T>): Array<Any?>{
    val size = collection.size
    if (size != 0){
        val iterator = collection.iterator()
        if (iterator.hasNext()){
            var a = arrayOfNulls<Any>(size)
            var index: Int = 0
            while(true){
                a[index++] = iterator.next()
                if (index >= a.size){
                    if (!iterator.hasNext()){
                        return a
                    }
                    // Growth is by about half again: index 4 gives (13 >>> 1) = 6. When the
                    // product overflows so the result is not above index, the length is capped at
                    // 2147483645, and an array already at that cap cannot grow, so
                    // OutOfMemoryError is thrown.
                    var max_length = (index * 3 + 1).ushr(1)
                    if (max_length <= index){
                        max_length = 2147483645
                        if (index >= 2147483645){
                            throw OutOfMemoryError()
                        }
                    }
                    a = Arrays.copyOf(a, max_length)
                } else if (!iterator.hasNext()){
                    // The iterator ended before the array filled, so only the first index slots
                    // are kept.
                    return Arrays.copyOf(a, index)
                }
            }
        }
    }
    return emptyArray
}

/**
 * Fills the caller's array when it is large enough, otherwise a new array of the same component
 * type. When the caller's array has room left after the last element, the next slot is set to null
 * so the end of the data can be seen. A collection that changes size during iteration is handled
 * by growing or trimming as in toObjectArray.
 */
fun toTypedArray(collection: Collection<*>, a: Array<Any?>): Array<Any?>{
    val size = collection.size
    var index = 0
    // For an empty collection, a non-empty array gets null in slot 0 and is returned; a
    // zero-length array is returned unchanged at the end.
    if (size == 0){
        if (a.size > 0){
            a[0] = null
            return a
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()){
            @Suppress("UNCHECKED_CAST")
            var array: Array<Any?> = if (size <= a.size) a else {
                // A new array is created by reflection so its component type matches the array
                // passed in, not Object.
                java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
            }
            while (true){
                array[index++] = iterator.next()
                if (index >= array.size){
                    if (!iterator.hasNext()){
                        return array
                    }
                    var max_length = (index * 3 + 1).ushr(1)
                    if (max_length <= index){
                        max_length = 2147483645
                        if (index >= 2147483645){
                            throw OutOfMemoryError()
                        }
                    }
                    array = Arrays.copyOf(array, max_length)
                } else if (!iterator.hasNext()){
                    // In the caller's own array the slot after the last element is cleared, not
                    // trimmed. Any other array is copied down to the exact count.
                    if (array === a){
                        a[index] = null
                        return a
                    }
                    return Arrays.copyOf(array, index)
                }
            }
        }
        // The collection reported a size but its iterator was empty, so the result is marked as
        // holding no elements.
        if (a.size > 0){
            a[0] = null
        }
    }
    return a
}


/**
 * Returns a new insertion-ordered set holding the elements of set that are not in minusElement. A
 * non-collection iterable is copied to a list first. An empty one returns a plain copy. When the
 * elements to remove form a Set, each element is kept after one contains check; otherwise
 * removeAll is used on a copy.
 */
fun minusSet(set: Set<Any>, minusElement: Iterable<Any>): Set<Any>{
    val iter: Collection<Any> = if (minusElement is Collection<Any>) minusElement else minusElement.toList()

    if (iter.isEmpty()){
        return set.toSet()
    }
    if (iter is Set<*>){
        val mh_mh = LinkedHashSet<Any>()
        set.forEach { it ->
            if (!iter.contains(it)){
                mh_mh.add(it)
            }
        }
        return mh_mh
    }
    val result = LinkedHashSet<Any>(set)
    result.removeAll(iter)
    return result
}




/**
 * Returns a new insertion-ordered set of both inputs; duplicates collapse, and elements of set
 * come first.
 */
fun plusSet(set: Set<Any>, plusElement: Iterable<Any>): LinkedHashSet<Any>{
    // The capacity estimate is the sum of sizes when the added elements form a collection, and
    // twice the size of set otherwise, since their count is unknown.
    val mSize: Int = if (plusElement is Collection<*>){
        set.size + plusElement.size
    }else set.size * 2

    val new_set = LinkedHashSet<Any>(CapacityUtil.mapCapacity(mSize))
    new_set.addAll(set)
    new_set.addAll(plusElement)

    return new_set
}




fun runWithContext(f: ScopeBlock, coroutine_continuation: CoroutineContinuation<*>): Any?{
    // The continuation is wrapped together with its own context, and the block is then started
    // without dispatch. The result is whatever startOrReturn gives back: a finished value, or a
    // suspension marker if the block suspended.
    val uCont = ErrorSupervisor(coroutine_continuation, coroutine_continuation.context)
    return UndispatchedStart.startOrReturn(uCont, true, uCont, f)
}

/**
 * With no transformations, the result is returned unchanged. A non-bitmap image is also returned
 * unchanged unless conversion is allowed. Otherwise the image is first brought to a bitmap: an
 * existing bitmap whose config is in BitmapConfigs.VALID is used directly, a null config counting
 * as ARGB_8888. Anything else is drawn through a Drawable at the request's size, scale and
 * configured bitmap config.
 */
suspend fun transformBitmap(result: LoadedImage, options: RequestOptions, request: ImageLoadRequest, events: PipelineEvents): LoadedImage? {
    val transformations = ExtrasAccess.fromOptions(options, OptionKeys.TRANSFORMATIONS) as List<*>
    if (transformations.isEmpty()) {
        return result
    }
    val image = result.image
    val isBitmap = image is BitmapImage
    if (!isBitmap && !(ExtrasAccess.fromOptions(options, OptionKeys.ALLOW_CONVERSION) as Boolean)) {
        return result
    }
    val bitmap: Bitmap = if (image is BitmapImage
        && ArrayUtil.isIn(image.bitmap.config ?: Bitmap.Config.ARGB_8888, BitmapConfigs.VALID)) {
        image.bitmap
    } else {
        val resources = request.context.resources
        val drawable: Drawable = when (image) {
            is DrawableImage -> image.drawable
            is BitmapImage -> BitmapDrawable(resources, image.bitmap)
            else -> ImageDrawableAdapter(1, image)
        }
        DrawableConverter.toBitmap(
            drawable,
            ExtrasAccess.fromRequest(request, RequestKeys.BITMAP_CONFIG) as Bitmap.Config,
            request.size,
            request.scale,
            request.precision == SizePrecision.INEXACT
        )
    }
    for (transformation in transformations) {
        if (transformation != null) {
            Stubs.unavailable()
            return null
        }
        // a null transformation cannot be applied
        throw NullPointerException()
    }
    // The new image keeps the sampled flag, source and cache key of the original result.
    return LoadedImage(BitmapImage(bitmap), result.sampled, result.source, result.cacheKey)
}

@Throws(CameraAccessFailure::class)
fun findCameraId(cameraChars: CameraManagerWrapper, cameraLensDirection: Int?, ids: ArrayList<String>): String?{
    if (cameraLensDirection == null)
        return null
    if (!ids.contains("0") || !ids.contains("1")){
        return null
    }
    if (cameraLensDirection == 1){
        val d0dd = cameraChars.characteristicsFor("0")
        val factor = d0dd.get(CameraCharacteristics.LENS_FACING)
        if ((factor as Int) == 1){
            return "1"
        }
    }
    else if (cameraLensDirection == 0){
        val d0dd = cameraChars.characteristicsFor("1")
        val facing = d0dd.get(CameraCharacteristics.LENS_FACING)
        if ((facing as Int) == 0){
            return "0"
        }
    }
    return null
}


/**
 * True when either axis has a target default of 1 or 2, or of 4 while that axis's own dimension
 * value is not 2. The horizontal pair is checked first and the vertical pair only when it does not
 * decide.
 */
fun isEitherFixedSize(ConstraintWidget_DIMENSION_WIDTH: Int,ConstraintWidget_DIMENSION_HEIGHT: Int, horizontal_target_default_size: Int, vertical_target_default_size: Int): Boolean{
    if (horizontal_target_default_size == 1 || horizontal_target_default_size == 2
        || (horizontal_target_default_size == 4 && ConstraintWidget_DIMENSION_WIDTH != 2)){
        return true
    }
    return vertical_target_default_size == 1 || vertical_target_default_size == 2
            || (vertical_target_default_size == 4 && ConstraintWidget_DIMENSION_HEIGHT != 2)
}


/**
 * The activity's own parent intent is used when it has one. Otherwise the parent name is read from
 * the manifest and resolved in the activity's package. A parent that itself has no parent gets a
 * main launcher intent, and any other parent gets a plain component intent. A failed lookup of the
 * activity is rethrown as IllegalArgumentException. A failed lookup of the parent is logged and
 * gives null.
 */
fun getParentIntent(activity: CompatActivity): Intent? {
    val parentActivityIntent = activity.parentActivityIntent
    if (parentActivityIntent != null) {
        return parentActivityIntent
    }
    val s = try {
        getParentActivityName(activity, activity.componentName)
    } catch (e: PackageManager.NameNotFoundException) {
        throw IllegalArgumentException(e)
    }
    if (s == null) {
        return null
    }
    val name = ComponentName(activity, s)
    return try {
        if (getParentActivityName(activity, name) == null) {
            Intent.makeMainActivity(name)
        } else {
            Intent().setComponent(name)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + s + "' in manifest")
        null
    }
}

@Throws(PackageManager.NameNotFoundException::class)
fun getParentIntentFor(activity: CompatActivity, name: ComponentName): Intent? {
    val s = getParentActivityName(activity, name) ?: return null
    val parentName = ComponentName(name.packageName, s)
    if (getParentActivityName(activity, parentName) == null) {
        return Intent.makeMainActivity(parentName)
    }
    return Intent().setComponent(parentName)
}

@Throws(PackageManager.NameNotFoundException::class)
fun getParentActivityName(context: Context, name: ComponentName): String? {
    val activityInfo = context.packageManager
        .getActivityInfo(name, if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072)
    val parentActivityName = activityInfo.parentActivityName
    if (parentActivityName != null) {
        return parentActivityName
    }
    val metaData = activityInfo.metaData ?: return null
    val string = metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
    // a leading dot means the name is relative to the package
    if (string[0] == '.') {
        // Example: with package pkg, the value ".Settings" becomes "pkg.Settings"; a full class
        // name is returned unchanged.
        return context.packageName + string
    }
    return string
}


/**
 * Parses a JSON config and reports whether any inbound or outbound streamSettings names an
 * HTTP-style transport: http, h2 or h3, matched without regard to case. A method value is used
 * when present, otherwise the network value. Any exception, including malformed JSON, gives false.
 */
fun usesHttpProtocol(config: String): Boolean{
    return try {
        ConfigJsonReader(StringReader(config)).use { mh_reader ->
            mh_reader.strictness = 3
            var mh_stream_inbounds: List<TransportSettings?> = emptyList()
            mh_reader.beginObject()
            var mh_stream_outbounds: List<TransportSettings?> = mh_stream_inbounds
            while (mh_reader.hasNext()) {
                val mh_mh_name: String = mh_reader.nextName()
                val mandarin_name = mh_mh_name.lowercase(Locale.ROOT)
                // Top-level keys are matched without regard to case. A repeated inbounds or
                // outbounds key passes the list read so far, so later entries update earlier ones
                // at the same index instead of replacing the list.
                if (mandarin_name == "inbounds"){
                    mh_stream_inbounds = readStreamSettingsList(
                        mh_reader,
                        mh_stream_inbounds
                    )
                    continue
                }
                if (mandarin_name == "outbounds"){
                    mh_stream_outbounds = readStreamSettingsList(
                        mh_reader,
                        mh_stream_outbounds
                    )
                    continue
                }
                mh_reader.skipValue()
            }
            mh_reader.endObject()
            // After the root object the reader must report token 10; any other token throws, and
            // the catch below turns that into false.
            if (mh_reader.peek() != 10)
                throw IllegalStateException("Check failed.")
            val joinInOutTransports: List<TransportSettings?> =
                mh_stream_inbounds + mh_stream_outbounds
            joinInOutTransports.any { s ->
                val mandarin_name = (s?.method ?: s?.network)?.lowercase(Locale.ROOT)
                when (mandarin_name){
                    "http", "h2", "h3" -> true
                    else -> false
                }
            }
        }
    } catch (e: Exception) {
        false
    }
}






@Throws(JsonSyntaxFailure::class)
 fun readStreamSettingsList(reader: ConfigJsonReader, list: List<TransportSettings?>): List<TransportSettings?> {
    if (reader.peek() == 9) {
        reader.nextNull()
        return emptyList()
    }
    val result = ArrayList<TransportSettings?>()
    reader.beginArray()
    while (reader.hasNext()) {
        var settings = list.getOrNull(result.size)
        if (reader.peek() == 9) {
            reader.nextNull()
        } else {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName()
                        .equals("streamSettings", ignoreCase = true)
                ) {
                    if (reader.peek() == 9) {
                        reader.nextNull()
                        settings = null
                        continue
                    }
                    // A new entry starts with both fields null, so a field that never appears
                    // stays null.
                    if (settings == null) {
                        settings = TransportSettings()
                        settings.network = null
                        settings.method = null
                    }
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val s = reader.nextName()
                        val s1 = s.lowercase(Locale.ROOT)
                        // Only network and method are read, matched without regard to case; every
                        // other key inside streamSettings is skipped.
                        when (s1) {

                            "network" -> {
                                settings.network = readTransport(reader)
                            }

                            "method" -> {
                                settings.method = readTransport(reader)
                            }

                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    continue
                }
                reader.skipValue()
            }
            reader.endObject()
        }
        result.add(settings)
    }
    reader.endArray()
    return result
}


/**
 * Returns the string value, or null for a JSON null. The case comes from TransportTokenMapping by
 * the token's ordinal, and token 0 is sent straight to the error branch. Any other token is
 * reported as an illegal state through Errors, with null returned if that call returns.
 */
fun readTransport(reader: ConfigJsonReader): String? {
    val token = reader.peek()
    val tokenCase = if (token == 0) -1 else TransportTokenMapping.cases[EnumOrdinals.ordinalOf(token)]
    return when (tokenCase) {
        1 -> {
            reader.nextNull()
            null
        }

        2 -> reader.nextString()
        else -> {
            Errors.illegalState("Transport must be a string or null")
            null
        }
    }
}
