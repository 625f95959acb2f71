/*
 * Runs the stored suspend block and returns its value; for modes outside 0 to 3 it first calls
 * SdkState.update with the current state and null.
 */
package unnamed

class SuspendBlockTask(
    private val block: suspend () -> Any?,
    private val mode: Int
) {
    suspend fun run(): Any? {
        return when (mode) {
            0 -> block()

            1 -> block()

            2 -> block()

            3 -> block()

            else -> {
                dramerex.SdkState.update(dramerex.SdkState.current(), null)
                block()
            }
        }
    }
}
