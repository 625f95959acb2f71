/*
 * Runs work against one DatabaseConnector. Sessions are opened by name and closed after the block.
 * Transactions begin on the connector's handle in the way the TransactionType ordinal picks. They
 * are marked successful only if the block returns, and they are ended in every case.
 * executeTransaction delegates to runTransaction, and asHandle returns the connector itself.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Method

internal class DatabaseRunner(
    val connection: DatabaseConnector,
) : TransactionRunner, ManagedRunner {

    override suspend fun <R> useSession(
        name: String,
        block: (SessionContext) -> R
    ): R {
        // use closes the session even when block throws, so the session never outlives the call.
        return connection.openSession(name).use { block(it) }
    }

    suspend fun <R> runTransaction(
        type: TransactionType,
        block: suspend (TransactionContext) -> R
    ): R {
        val unHandle = connection.handle
        unHandle.isInTransaction()
        // Ordinal 0 takes the reflective path, 1 begins a non-exclusive transaction and 2 begins a
        // plain one; any other ordinal throws before a transaction starts.
        when (type.ordinal) {
            0 -> {
                val database: SQLiteDatabase = unHandle.database
                // Reflective begin on the thread session; plain begin when the methods are unavailable
                if (DatabaseHandle.beginMethod.value != null && DatabaseHandle.sessionMethod.value != null) {
                    val beginMethod: Method = DatabaseHandle.beginMethod.value!!
                    val sessionMethod: Method = DatabaseHandle.sessionMethod.value!!
                    val session = checkNotNull(sessionMethod.invoke(database))
                    beginMethod.invoke(session, 0, null, 0, null)
                } else {
                    unHandle.beginTransaction()
                }
            }
            1 -> unHandle.beginTransactionNonExclusive()
            2 -> unHandle.beginTransaction()
            else -> throw NoWhenBranchMatchedException()
        }
        // setTransactionSuccessful runs only after block returns normally, so a thrown exception
        // leaves the transaction unmarked when endTransaction runs in finally.
        return try {
            val result = block(TransactionScope(this))
            unHandle.setTransactionSuccessful()
            result
        } finally {
            unHandle.endTransaction()
            // state query; result not used
            unHandle.isInTransaction()
        }
    }

    override fun asHandle(): hv3 = connection

    override suspend fun prepare() = connection.handle.isInTransaction()

    override suspend fun executeTransaction(
        type: TransactionType,
        block: suspend (TransactionContext) -> Any?
    ): Any? = runTransaction(type, block)
}
