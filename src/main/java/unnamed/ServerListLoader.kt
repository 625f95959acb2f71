/*
 * Performs one of three server-list steps chosen by kind. Kind 0 maps the cached servers to
 * entries, processes and validates them, and publishes the outcome on the main thread. Kind 1
 * shows a label on the main thread. Any other kind stores index into the host's config state.
 */
package unnamed

import com.belvetec.ang.handler.ProfileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServerListLoader(private val kind: Int, private val index: Int, private val host: VpnConnectionManager) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val ctx = host.getApplication()
                val items = host.copyServerCaches().map { it.entry() }
                val sub = host.getSubscriptionId()
                // The runner is only invoked when there is something to process
                val result: String? = if (items.isEmpty()) null else of<String>(ActionRunner(4, ctx, items, sub))
                // An empty list gives a null result, so present is false. A non-empty result must
                // also pass ProfileManager.isValid.
                val present = !result.isNullOrEmpty() && ProfileManager.isValid(result)
                withContext(Dispatchers.Main) {
                    val publishThunk = PublishListLambda(host, null, present)
                    publishThunk.run()
                }
            }
            1 -> {
                withContext(Dispatchers.Main) {
                    val showUpdatingThunk = ShowLabelLambda(host, null, 9)
                    showUpdatingThunk.run()
                }
            }
            else -> {
                // The cast assumes configFlow holds a MutableState<Int>. Any kind other than 0 or
                // 1 reaches this branch.
                val cfg = host.configFlow as MutableState<Int>
                cfg.value = index
            }
        }
    }
}
