package unnamed

import android.content.Context
import android.os.Debug

/** The startup check: the app runs under its own package and no debugger is attached. */
object SecurityCheck {
    class Result(@JvmField val failures: List<String>, @JvmField val passed: Boolean)

    fun verify(context: Context): Result {
        val failures = listOfNotNull(
            "package".takeIf { context.packageName != "com.valrero.proxy" },
            "debugger".takeIf { Debug.isDebuggerConnected() },
        )
        return Result(failures, failures.isEmpty())
    }
}
