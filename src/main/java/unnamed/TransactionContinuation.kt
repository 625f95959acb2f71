/*
 * Three suspend bodies, selected by name, that track which database tables have changed. Body 1
 * takes a connection and does nothing if that connection is already in a transaction. Otherwise it
 * runs body 0 inside an IMMEDIATE transaction to collect the invalidated tables, and it turns
 * SQLException into an empty set. Body 2 compares per-table observer counts with the recorded
 * observed states under the owner's lock, and it runs a trigger-sync task in a transaction when
 * something differs. state carries the invoke argument and holds the connection across
 * suspensions; index is the resume point.
 */
package unnamed

import android.database.SQLException
import java.util.concurrent.locks.ReentrantLock

/**
 * Suspend lambda for the invalidation tracker: [name] 0 collects invalidated tables,
 * 1 runs that check in a transaction, 2 syncs the table triggers.
 */
class TransactionContinuation(
    @JvmField val context: TransactionOwner,
    completion: CoroutineContinuation?,
    @JvmField val name: Int
) : SuspendLambda(2, completion), SuspendFunction2 {
    /**
     * Resume point: 0 means not started, 1 follows isInTransaction and 2 follows the transaction.
     * Any other value hits the illegal-state path.
     */
    @JvmField
    var index: Int = 0

    /**
     * Holds the value given to create, which is a scope for body 0 and a connection for bodies 1
     * and 2. It also keeps the connection across the isInTransaction suspension.
     */
    @JvmField
    var state: Any? = null

    /**
     * Every branch builds a fresh instance with index 0 and stores value in state; the branches
     * differ only in name.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val owner = context
        when (name) {
            0 -> {
                val continuation = TransactionContinuation(owner, completion, 0)
                continuation.state = value
                return continuation
            }
            1 -> {
                val continuation = TransactionContinuation(owner, completion, 1)
                continuation.state = value
                return continuation
            }
            else -> {
                val continuation = TransactionContinuation(owner, completion, 2)
                continuation.state = value
                return continuation
            }
        }
    }

    /**
     * Body 0 expects a transaction scope as first, and bodies 1 and 2 expect a connection; second
     * is the continuation to resume.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = Unit
        when (name) {
            0 -> {
                val scope = first as TransactionScope
                return (create(second as CoroutineContinuation?, scope) as TransactionContinuation).invokeSuspend(unit)
            }
            1 -> {
                val connection = first as DatabaseConnection
                return (create(second as CoroutineContinuation?, connection) as TransactionContinuation).invokeSuspend(unit)
            }
            else -> {
                val connection = first as DatabaseConnection
                return (create(second as CoroutineContinuation?, connection) as TransactionContinuation).invokeSuspend(unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val mode = TransactionMode.IMMEDIATE
        // Body 2 reuses observed for each table and resets it to false after every table.
        var observed = false
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val owner = context
        when (name) {
            0 -> {
                var outcome: Any?
                if (index != 0) {
                    if (index == 1) {
                        CoroutineUtils.throwOnFailure(result)
                        outcome = result
                    } else {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val scope = state as TransactionScope
                    index = 1
                    // Body 0 only delegates: its result is whatever checkInvalidatedTables
                    // returns, or the suspended marker.
                    outcome = TransactionOwner.checkInvalidatedTables(owner, scope, this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            1 -> {
                var changed: Any? = null
                // Index 2 means the transaction has finished; a failure rethrown here as
                // SQLException becomes an empty set.
                if (index == 2) {
                    try {
                        CoroutineUtils.throwOnFailure(result)
                        changed = result
                    } catch (e: SQLException) {
                        return EmptySetHolder.INSTANCE
                    }
                } else {
                    val connection: DatabaseConnection
                    val inTransaction: Any?
                    if (index == 1) {
                        connection = state as DatabaseConnection
                        CoroutineUtils.throwOnFailure(result)
                        inTransaction = result
                    } else if (index == 0) {
                        CoroutineUtils.throwOnFailure(result)
                        connection = state as DatabaseConnection
                        state = connection
                        index = 1
                        // The connection is kept in state before suspending, because locals do not
                        // survive a resumption.
                        inTransaction = connection.isInTransaction(this)
                        if (inTransaction === suspended) {
                            return suspended
                        }
                    } else {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Already inside a transaction: nothing is reported.
                    if (inTransaction as Boolean) {
                        return EmptySetHolder.INSTANCE
                    }
                    try {
                        // Body 0 runs as the transaction block with no completion of its own.
                        val check = TransactionContinuation(owner, null, 0)
                        // Nothing reads state at index 2, so the reference is dropped before the
                        // transaction starts.
                        state = null
                        index = 2
                        changed = connection.withTransaction(mode, check, this)
                        if (changed === suspended) {
                            return suspended
                        }
                    } catch (e: SQLException) {
                        return EmptySetHolder.INSTANCE
                    }
                }
                try {
                    return changed as Set<*>
                } catch (e: SQLException) {
                }
                return EmptySetHolder.INSTANCE
            }
            else -> {
                val unit = Unit
                val connection: DatabaseConnection
                val inTransaction: Any?
                if (index != 0) {
                    if (index != 1) {
                        if (index == 2) {
                            CoroutineUtils.throwOnFailure(result)
                            return unit
                        }
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    connection = state as DatabaseConnection
                    CoroutineUtils.throwOnFailure(result)
                    inTransaction = result
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    connection = state as DatabaseConnection
                    state = connection
                    index = 1
                    inTransaction = connection.isInTransaction(this)
                    if (inTransaction === suspended) {
                        return suspended
                    }
                }
                // Trigger changes happen only outside an open transaction; inside one, body 2
                // returns Unit and does nothing.
                if (!(inTransaction as Boolean)) {
                    val tableStates = owner.observedTableStates as ObservedTableStates
                    val counts = tableStates.observerCounts as LongArray
                    val lock = tableStates.lock as ReentrantLock
                    // The lock covers only reading and updating the counts and states; the
                    // transaction below runs after the unlock.
                    lock.lock()
                    var ops: Array<ObserveOp?>?
                    try {
                        if (!tableStates.needsSync) {
                            ops = null
                        } else {
                            // needsSync is cleared even when no table changes, so later calls do
                            // nothing until the flag is set again.
                            tableStates.needsSync = false
                            val length = counts.size
                            ops = arrayOfNulls(length)
                            var i = 0
                            var anyChanged = 0
                            // A table is observed while it has at least one observer.
                            while (i < length) {
                                // Example: counts [0, 2, 1] against observedStates [false, false,
                                // true] give ops [NO_OP, ADD, NO_OP], and the states become
                                // [false, true, true]. A table whose count drops to 0 while marked
                                // true gets REMOVE.
                                if (counts[i] > 0L) {
                                    observed = true
                                }
                                val observedStates = tableStates.observedStates as BooleanArray
                                val op: ObserveOp
                                if (observed != observedStates[i]) {
                                    observedStates[i] = observed
                                    op = if (observed) ObserveOp.ADD else ObserveOp.REMOVE
                                    anyChanged = 1
                                } else {
                                    op = ObserveOp.NO_OP
                                }
                                ops[i] = op
                                i++
                                observed = false
                            }
                            // When every entry is NO_OP, ops is dropped and no transaction is
                            // opened.
                            if (anyChanged == 0) {
                                ops = null
                            }
                        }
                    } finally {
                        lock.unlock()
                    }
                    if (ops != null) {
                        // SyncTriggersTask gets the full op array with one entry per table index;
                        // it runs in an IMMEDIATE transaction and resumes this body at index 2.
                        val syncTask = SyncTriggersTask(ops, owner, connection, null)
                        state = null
                        index = 2
                        if (connection.withTransaction(mode, syncTask, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
        }
    }
}
