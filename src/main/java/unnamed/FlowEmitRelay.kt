/*
 * Holds two relays that emit into a FlowCollector. One emits the result of applying a suspend
 * function to the value. The other logs a load error, notifies the AdLoader, and emits an
 * AdLoadFailed built from the mapped error code and message.
 */
package unnamed

import dramerex.AdLoadError
import dramerex.AdLoadFailed
import dramerex.AdLoader
import dramerex.AdLog
import kotlinx.coroutines.flow.FlowCollector

class FlowEmitRelay(private val function: suspend (Any?) -> Any?) {
    suspend fun relay(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(function(value))
    }
}

class AdLoadFailureRelay(private val loader: AdLoader) {
    suspend fun relay(collector: FlowCollector<Any?>, error: Throwable) {
        AdLog.error("Ad failed to load", error)
        loader.onLoadFailed()
        val loadError = AdLoadError(error)
        val info = LoadErrorInfo(Stats.toErrorCode(loadError.code), ErrorMessages.describe(loadError), null)
        val safe = AdLoadFailed(info)
        collector.emit(safe)
    }
}
