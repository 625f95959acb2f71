package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** A collector for a flow that already failed: any emit rethrows the failure. */
class ThrowingCollector(val e: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw e
    }

    suspend fun invokeSafely(action: suspend (FlowCollector<Any?>, Throwable?) -> Unit, cause: Throwable?) {
        try {
            action(this, cause)
        } catch (e: Throwable) {
            if (cause != null && cause !== e) e.addSuppressed(cause)
            throw e
        }
    }
}
