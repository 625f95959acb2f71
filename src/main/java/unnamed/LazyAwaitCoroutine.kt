/*
 * Applies block to the unwrapped value directly, or inside a transaction on value1. The gate from
 * deferred wraps only the IMMEDIATE transaction, and only when await() returns false.
 */
package unnamed

suspend fun <R> lazyAwait(deferred: GateHolder, value1: ValueHolder, lazy: Boolean, start: Boolean, block: (Any?) -> R): R {
    if (!lazy){
        return block((value1 as PooledValueHolder).unwrap())
    }
    // A start of true selects DEFERRED and skips all gate handling. A start of false selects
    // IMMEDIATE.
    val coroutineStrategy = if (start) TransactionType.DEFERRED else TransactionType.IMMEDIATE
    if (!start){
        val flag = value1.await()
        if (!flag){
            val s = deferred.gate()
            s.acquire()
        }
    }
    val result = value1.runInTransaction(coroutineStrategy) { block(it) }
    // The DEFERRED path returns without the follow-up check
    if (start){
        return result
    }
    val flag = value1.await()
    if (!flag){
        val s = deferred.gate()
        s.release()
    }
    return result
}
