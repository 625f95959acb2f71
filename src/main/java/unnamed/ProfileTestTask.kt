/*
 * Runs one profile test through the service, but only while the service's index still equals this
 * task's index and the coroutine is active; tasks from a superseded round do nothing.
 */
package unnamed

import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.service.V2RayTestService
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

class ProfileTestTask(
    private val index: Int,
    private val testService: V2RayTestService,
    private val guid: String,
    private val profile: ProfileItem,
    private val progress: TestProgress?,
    private val url: String?
) {
    suspend fun run() {
        if (index == testService.index && coroutineContext.isActive) {
            testService.runTest(guid, profile, progress, index, url)
        }
    }
}
