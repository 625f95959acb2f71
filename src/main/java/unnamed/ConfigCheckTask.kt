/*
 * Collects the servers to check, orders them and probes them one at a time with the given tag.
 * Probing stops at the first non-empty message or the first probe exception. It returns what was
 * gathered so far in a LoadResult. Only reading and grouping the shared sources happens under the
 * fetcher's lock; filtering, sorting and probing run outside it.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock

internal class ConfigCheckTask(
    private val includeAll: Boolean,
    private val tag: String
) : suspend (CoroutineScope) -> LoadResult {

    override suspend fun invoke(receiver: CoroutineScope): LoadResult {
        val grouped = SmartConfigFetcher.lock.withLock {
            val collect = ConfigImporter.collect(SmartConfigFetcher.sources, includeAll, SourceSelector.instance)
            ServerLists.group(collect, LambdaSet(2))
        }
        val preferred = PreferredSelector.instance
        val order = ServerOrder.comparator
        // Grouped items are filtered a second time, now against the preferred selector.
        val candidates = ConfigImporter.collect(grouped.items, includeAll, preferred)
        val preferredItems = ArrayList<ServerItem>()
        val otherItems = ArrayList<ServerItem>()
        for (item in candidates) {
            if (preferred.get(item)) {
                preferredItems.add(item)
                continue
            }
            otherItems.add(item)
        }
        // Preferred servers are only checked when all servers are included, and then first.
        val ordered = if (includeAll) {
            // Example: preferred [P2,P1], others [O1] gives P1,P2,O1 when the comparator orders by
            // number; without includeAll only O1 is probed.
            preferredItems.sortedWith(order) + otherItems.sortedWith(order)
        } else {
            otherItems.sortedWith(order)
        }
        if (ordered.isEmpty()) {
            return LoadResult("", emptyList())
        }
        val list = ArrayList<ProbeEntry>(ordered.size)
        for (item in ordered) {
            val result = try {
                SmartConfigFetcher.probe(item, tag)
            } catch (e: ProbeException) {
                // Rethrows if this coroutine was cancelled, so a cancellation is not turned into
                // an ordinary failed result.
                coroutineContext.ensureActive()
                // A busy client still gets an entry; any other probe error returns the earlier
                // entries plus the exception.
                if (e.clientBusy) {
                    list.add(ProbeEntry(item.name, ProbeStatus.CLIENT_BUSY, null))
                }
                return LoadResult("", list, e)
            }
            list.add(ProbeEntry(item.name, result.status, result.detail))
            // A non-empty message ends the run; remaining servers are left unprobed.
            if (result.message.length > 0) {
                return LoadResult(result.message, list)
            }
        }
        return LoadResult("", list)
    }
}
