/*
 * Fetches from ConfigIndex by label and key; variant 0 calls fetch in the caller's context, while
 * any other variant runs fetchWith on the IO dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoteFetchTask(
    private val variant: Int,
    private val label: String,
    private val key: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        when (variant) {
            0 -> ConfigIndex.fetch(label, key)
            else -> withContext(Dispatchers.IO) {
                ConfigIndex.fetchWith(label, key)
            }
        }
}
