/*
 * Groups pending entries with an optional primary entry, which also seeds activeJobs. A volatile
 * flag marks cancellation. Callers can find the nearest expiry or await each entry's task in list
 * order.
 */
package unnamed

import java.util.ArrayList
import java.util.LinkedHashSet

class CoreJobHolder(
    val jobs: List<PendingEntry>,
    val primaryJob: PendingEntry?
) {
    var job: Pair2<*, *>? = null

    @Volatile
    var cancelled: Boolean = false

    val listeners = LinkedHashSet<Any>()

    val activeJobs: ArrayList<PendingEntry> = ArrayList<PendingEntry>().also { list ->
        if (primaryJob != null) list.add(primaryJob)
    }

    /**
     * Entries whose expiresAt is null are skipped before TimeUtils.nearest compares the rest
     * against time.
     */
    fun nearestDeadline(time: Long): Long {
        val list = ArrayList<Long>()
        for (element in jobs) {
            element.expiresAt?.let(list::add)
        }
        return TimeUtils.nearest(time, list)
    }

    // Suspends until the task of every entry has been awaited, one after another
    suspend fun notifyAllJobs(): Any? {
        for (entry in jobs) {
            entry.task.awaitCompletion()
        }
        return Unit
    }
}
