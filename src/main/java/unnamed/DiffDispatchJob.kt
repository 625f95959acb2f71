/*
 * Applies a freshly computed list diff to an ItemAdapter, or runs a Cronet fetch, depending on
 * which constructor built the job. The adapter path waits 16 ms and computes the diff on
 * Dispatchers.Default through ComputeDiffTask. If the adapter's updateCounter still equals this
 * job's token, it stores the new list and replays the diff as batched move, remove, insert and
 * single-item calls on gv. Diagonals are walked from the end, so earlier positions stay valid
 * while later ones shift. Afterwards it clears adapter.diffJob and fires the one-shot
 * onDiffApplied callback.
 */
package unnamed

import dramerex.w20
import dramerex.y11
import java.util.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.chromium.net.CronetEngine

/**
 * The untyped slots target, items and extra hold different types per variant and are cast back in
 * invoke. Variant 0 holds the adapter, the new list and an optional extra list; variant 1 holds
 * the w20, the y11 and the CronetEngine.
 */
class DiffDispatchJob private constructor(
    @JvmField val variant: Int,
    @JvmField val token: Long,
    @JvmField val target: Any,
    @JvmField val items: Any,
    @JvmField val flag: Boolean,
    @JvmField val flag2: Boolean,
    @JvmField val extra: Any?,
) : suspend (CoroutineScope) -> Any? {

    constructor(
        token: Long,
        adapter: ItemAdapter,
        flag: Boolean,
        items: List<*>,
        flag2: Boolean,
        extra: List<*>?,
    ) : this(0, token, adapter, items, flag, flag2, extra)

    constructor(
        token: Long,
        request: w20,
        params: y11,
        engine: CronetEngine,
        flag: Boolean,
        flag2: Boolean,
    ) : this(1, token, request, params, flag, flag2, engine)

    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        if (variant == 0) {
            val adapter = target as ItemAdapter
            val itemList = items as List<*>
            val extraList = extra as List<*>?
            delay(16L)
            // A stale job still computes its diff here; the token check below only decides whether
            // the result is applied.
            val result = withContext(
                Dispatchers.Default,
                ComputeDiffTask(adapter, itemList, flag2, extraList, flag, null)
            ) as Pair<*, *>
            // Only apply the result if no newer update was started meanwhile
            if (token == adapter.updateCounter) {
                adapter.pendingRefresh = result.first as List<*>?
                adapter.showAd = flag
                val diff = result.second as qu0
                // Replay the diff onto the adapter through a batching callback
                val batching = gv(is3(adapter))
                // oldStatuses and diff.c hold one status word per old and new position; the low
                // four bits are flags and status shr 4 is the position handed to qu0.a for
                // matching.
                val oldStatuses = diff.b
                val diagonals = diff.a
                // currentSize tracks the list size as dispatched so far, starting from diff.e and
                // changing by one per removal or insertion.
                var currentSize = diff.e
                var newPos = diff.f
                var oldPos = currentSize
                // postponed holds one side of a pair whose partner has not been reached yet, so
                // its position can be resolved when the partner appears.
                val postponed = ArrayDeque<ru0>()
                var index = diagonals.size - 1
                while (index >= 0) {
                    val diagonal = diagonals[index] as pu0
                    val oldStart = diagonal.a
                    val newStart = diagonal.b
                    val length = diagonal.c
                    val oldEnd = oldStart + length
                    val newEnd = newStart + length
                    // Old positions past the end of this diagonal are handled right to left, so
                    // removing one never shifts a position still to be processed.
                    while (oldPos > oldEnd) {
                        oldPos--
                        val status = oldStatuses[oldPos]
                        if ((status and 12) != 0) {
                            val update =
                                    qu0.a(
                                            postponed,
                                            status shr 4,
                                            false
                                    )
                            if (update != null) {
                                // Postponed entries store distance from the end, so the
                                // destination survives later size changes: a stored 6 with
                                // currentSize now 12 gives 12 - 6 - 1 = 5.
                                val moveTo = currentSize - update.b - 1
                                batching.c(oldPos, moveTo)
                                if ((status and 4) != 0) {
                                    batching.b(moveTo, 1)
                                }
                            } else {
                                // Example: currentSize 10 and oldPos 3 store 10 - 3 - 1 = 6.
                                postponed.add(ru0(oldPos, currentSize - oldPos - 1, true))
                            }
                        } else {
                            // Merge with the pending removal when it is adjacent
                            if (batching.b == 2 && batching.c >= oldPos && batching.c <= oldPos + 1) {
                                // Example: a pending removal at c = 5 with d = 1 and oldPos = 4
                                // passes the range check and becomes c = 4, d = 2.
                                batching.d++
                                batching.c = oldPos
                            } else {
                                // Any other pending run is closed out with a() before a new
                                // single-item removal at oldPos is recorded in b, c and d.
                                batching.a()
                                batching.c = oldPos
                                batching.d = 1
                                batching.b = 2
                            }
                            currentSize--
                        }
                    }
                    // New positions past the diagonal are then inserted at oldPos, which now marks
                    // the point after the removals above.
                    while (newPos > newEnd) {
                        newPos--
                        val status = diff.c[newPos]
                        if ((status and 12) != 0) {
                            val update =
                                    qu0.a(
                                            postponed,
                                            status shr 4,
                                            true
                                    )
                            if (update == null) {
                                // Stores distance from the current end, so the later match can
                                // compute currentSize - b - 1 as this item's position.
                                postponed.add(ru0(newPos, currentSize - oldPos, false))
                            } else {
                                batching.c(currentSize - update.b - 1, oldPos)
                                if ((status and 4) != 0) {
                                    batching.b(oldPos, 1)
                                }
                            }
                        } else {
                            // Merge with the pending insertion when it is adjacent
                            run insert@{
                                if (batching.b == 1) {
                                    val start = batching.c
                                    if (oldPos >= start) {
                                        val count = batching.d
                                        // Example: a pending insertion with c = 3, d = 2 and
                                        // oldPos = 5 satisfies 3 <= 5 <= 5, so it grows to d = 3
                                        // and keeps c = 3.
                                        if (oldPos <= start + count) {
                                            batching.d = count + 1
                                            batching.c = minOf(oldPos, start)
                                            return@insert
                                        }
                                    }
                                }
                                batching.a()
                                batching.c = oldPos
                                batching.d = 1
                                batching.b = 1
                            }
                            currentSize++
                        }
                    }
                    // Items on the diagonal are matched and not moved; only those whose low four
                    // status bits equal 2 are reported one by one through b.
                    var pos = oldStart
                    for (step in 0..<length) {
                        if ((oldStatuses[pos] and 15) == 2) {
                            batching.b(pos, 1)
                        }
                        pos++
                    }
                    index--
                    oldPos = oldStart
                    // The gaps before the next, earlier diagonal end where this one starts.
                    newPos = newStart
                }
                // Flushes whatever run is still pending after the last diagonal.
                batching.a()
                adapter.diffJob = null
                val callback = adapter.onDiffApplied
                // Cleared before invoking, so a callback that registers a new onDiffApplied keeps
                // it.
                adapter.onDiffApplied = null
                callback?.invoke()
            }
            // Variant 0 always returns Unit, whether or not the diff was applied.
            return Unit
        } else {
            val request = target as w20
            val params = items as y11
            val engine = extra as CronetEngine
            // flag and flag2 are passed straight through, and token goes to xb5.B along with the
            // task.
            val task = CronetFetchTask(request, params, engine, flag, flag2, null, 1)
            return xb5.B(token, task)
        }
    }
}
