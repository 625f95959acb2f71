/*
 * Runs validity checks on several sources at once and picks the first valid one in list order, not
 * in finish order. Sources checked before the winner are added to failed, and every unfinished
 * check is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.checkSources(
    sourcesToCheck: List<String>,
    cacheMap: LinkedHashMap<String, Any>,
    nodesKey: String,
    failed: ArrayList<String>
): String? {
    val deferreds = sourcesToCheck.map { sourceName ->
        Pair(sourceName, async { isSourceValid(cacheMap, sourceName, nodesKey) })
    }
    // Stays null for an empty list or when no source is valid.
    var winner: String? = null
    for ((sourceName, isValid) in deferreds) {
        if (isValid.await()) {
            winner = sourceName
            break
        }
        failed.add(sourceName)
    }
    // Cancel the remaining checks
    deferreds.forEach { it.second.cancel() }
    return winner
}
