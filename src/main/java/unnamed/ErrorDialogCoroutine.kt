/*
 * Holds a context, a flag and a serializable payload for one of two uses: showing an error dialog
 * on the main thread, or fetching config.
 */
package unnamed

import android.content.Context
import com.belvetec.ang.AngApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.Serializable

class ErrorDialogCoroutine(private val context: Context, private val flag: Boolean, private val payload: Serializable) {
    suspend fun runStartup() {
        withContext(
            Dispatchers.Main,
            ErrorDialogTask(context as AngApplication, flag, payload as Throwable, null)
        )
    }

    /**
     * The payload must be a String here, or the cast throws.
     */
    suspend fun fetchConfig(): Any? {
        return SmartConfigFetcher.fetchConfig(context, payload as String, flag)
    }
}
