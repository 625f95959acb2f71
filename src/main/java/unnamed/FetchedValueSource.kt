/*
 * Pulls a value out of fetched text using the first capture group of a regex.
 */
package unnamed

interface FetchedValueSource {
    suspend fun fetch(): String? = null

    suspend fun loadValue(): String? {
        val response = fetch() ?: return null
        // Returns null when no match is found; a null fetch result also gives null.
        return Logger.tag.find(response)?.groupValues?.get(1)
    }

    suspend fun refresh(): String?
}
