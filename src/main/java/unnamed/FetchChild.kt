/*
 * Keeps a service, a case id and a start id, and uses them in small follow-up steps: ending a test
 * run, collecting one source by index, launching one job per index, and forwarding a bundle.
 */
package unnamed

import android.os.Bundle
import com.belvetec.ang.service.V2RayTestService
import java.util.concurrent.atomic.AtomicInteger

class FetchChild(private val service: V2RayTestService, private val caseId: String, private val startId: Int) {
    suspend fun runService(scope: dk0, testId: Int) {
        // The service reports and stops only when the given test id is still the current one, so
        // an older run cannot stop a newer one.
        if (c12.s(scope) && testId == service.currentTestId) {
            service.reportResult(74, false, caseId, true)
            service.stopSelfResult(startId)
        }
    }

    suspend fun runAll(sources: Array<ah1>, counter: AtomicInteger, sink: f00) {
        try {
            sources[startId].collect(oc0(sink, startId))
        } finally {
            // Each collector counts down in finally, even on failure. The one that brings the
            // counter to zero signals the sink with null.
            if (counter.decrementAndGet() == 0) sink.a(null)
        }
    }

    suspend fun runList(scope: rf3, source: com.google.gson.JsonArray, target: dramerex.su1) {
        val size = source.size()
        val list = ArrayList<Any?>()
        for (i in 0 until startId) {
            list.add(i16.y(target.t, null, null, dramerex.ou1(target, i, size, source, scope, null), 3))
        }
        hd5.q(list)
    }

    suspend fun runBundle(manager: dramerex.zm0, bundle: Bundle, caseKey: String) {
        dramerex.um0.a(manager.a, startId, bundle, caseKey)
    }
}
