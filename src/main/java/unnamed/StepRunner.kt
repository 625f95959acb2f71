/*
 * Walks the steps in order and hands each handler call the step's position in the array.
 */
package unnamed

object StepRunner {

    suspend fun run(
        steps: Array<out StepKind>,
        runner: StepHandler,
        sink: StepSink
    ) {
        var index = 0

        for (step in steps) {
            // Positions count every step, ordinal-0 ones included, so handlers get the real array
            // index.
            val adapterIndex = index
            index++
            // Steps with ordinal 0 need no work.
            when (step.ordinal) {
                0 -> {}
                1 -> runner.runStep(sink, adapterIndex)
                2 -> runner.runAlternateStep(sink, adapterIndex)
                else -> {
                    // An ordinal above 2 is reported and ends the run, so later steps never
                    // execute.
                    ErrorReporter.unexpectedBranch()
                    return
                }
            }
        }
    }
}
