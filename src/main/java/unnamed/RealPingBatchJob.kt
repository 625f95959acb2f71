/*
 * Starts one real-ping batch for a given generation: earlier results are cleared, the servers are
 * registered, the start step is posted to the main dispatcher and the network test runs with a
 * callback bound to the same generation. Nothing happens once the scope is inactive or a newer
 * generation has replaced this one.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.handler.PingBatchRegistry
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RealPingBatchJob(
    private val viewModel: VpnViewModel,
    private val servers: ArrayList<ServerConfigBundle>,
    private val policy: Array<String>,
    private val epoch: String,
    private val generation: Long,
) {
    suspend fun run() {
        if (!isSessionValid(viewModel, generation)) return
        try {
            viewModel.realPingResults.clear()
            PingBatchRegistry.register(servers)
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                RealPingBatchStart.run(viewModel, generation)
            }
            NetworkTester.run(
                viewModel.application,
                policy,
                epoch,
                RealPingResultCallback(viewModel, generation, 1),
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.e("Shadowrocket", "Failed to prepare real-ping batch", error)
            withContext(Dispatchers.Main) {
                RealPingBatchJobFallback.run(generation, viewModel, epoch)
            }
        }
    }

    private companion object {
        fun isSessionValid(viewModel: VpnViewModel, generation: Long): Boolean =
            viewModel.viewModelScope.isActive && viewModel.realPingGeneration == generation
    }
}
