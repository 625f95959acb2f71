package unnamed

import com.belvetec.ang.AngApplication
import com.belvetec.ang.service.V2RayTestService

/**
 * Mode 0 prepares the application and returns its result,
 * any other mode starts the batch speed test task.
 */
class SpeedTestCoroutine(
    private val service: V2RayTestService,
    private val mode: Int
) {
    public suspend fun run(): Any {
        return when (mode) {
            0 -> {
                val applicationContext = service.getApplicationContext()
                val application = applicationContext as AngApplication
                application.prepare()
            }
            else -> {
                val applicationContext = service.getApplicationContext()
                TaskCoordinator.start(applicationContext, TaskType.SPEEDTEST_BATCH)
                Unit
            }
        }
    }
}
