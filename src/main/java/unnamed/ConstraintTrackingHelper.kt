/*
 * Resolves the spec through the chain, wraps the result in flows, and returns the first emitted
 * value's planTitle.
 */
package unnamed

val TAG = GradientParser.truncateTag("ConstraintTrkngWrkr")

suspend fun runTracking(chain: InterceptorChain, spec: TrackedSpec): Int {
    val unpacked = chain.resolve(spec)
    val flow = WrappedFlow(0, TransformedFlow(unpacked, ActivityTaskParams(spec, null, 0), 2))
    return SuspendFunctions.awaitFirst(flow).planTitle
}
