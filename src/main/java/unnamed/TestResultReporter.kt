package unnamed

import android.os.Bundle

object TestResultReporter {
    /** Logs the end of a latency test run of [type] over [nodes] servers. */
    @JvmStatic
    fun reportFinished(nodes: Int, done: Int, success: Int, failed: Int, type: String, elapsedMs: Long, completed: Boolean) =
        Analytics.logEvent("speed_test_finished", Bundle().apply {
            putInt("node_count", nodes); putInt("tested_count", done); putInt("success_count", success)
            putInt("failure_count", failed); putString("test_type", type); putLong("duration_ms", elapsedMs); putBoolean("completed", completed)
        })
}
