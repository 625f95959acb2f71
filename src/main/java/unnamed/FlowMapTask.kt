/*
 * Wraps one suspend transform and calls it in several ways: directly, on a CoroutineScope, after a
 * ji3 call, or on a uw2 value whose result is flagged or whose map is copied first.
 */
package unnamed

import dramerex.ji3
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope

class FlowMapTask(private val transform: suspend (Any?) -> Any?) {

    suspend fun mapResult(input: uw2): uw2 {
        // The cast throws if transform returns anything other than a uw2; b is set only after
        // transform returns.
        val result = transform(input) as uw2
        result.b.set(true)
        return result
    }

    suspend fun copyMap(input: uw2): uw2 {
        val freeze = Collections.unmodifiableMap(input.a)
        // transform receives a new LinkedHashMap copy with a false flag, so changes never reach
        // input.a; the copy is returned and transform's own result is dropped.
        val liveScope = LinkedHashMap(freeze)
        val copy = uw2(liveScope, false)
        transform(copy)
        return copy
    }

    suspend fun invokeInScope(scope: CoroutineScope) {
        transform(scope)
    }

    suspend fun invokeTransform(input: Any?): Any? {
        return transform(input)
    }

    suspend fun invokeWithCheck(scope: CoroutineScope) {
        ji3.a(ji3.b(), null)
        transform(scope)
    }
}
