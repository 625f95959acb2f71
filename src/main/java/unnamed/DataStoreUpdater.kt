/*
 * Applies initializer-time updates to data shared through refs. The mutex serializes the
 * transforms. A write happens only when the value changes, and updates are rejected once
 * initializationComplete is set.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataStoreUpdater<T>(
    val dataMutex: Mutex,
    val initializationComplete: Ref.BooleanRef,
    val data: Ref.ObjectRef<T>,
    val writeData: DataWriter<T>,
    )  {
    suspend fun updateData(transform: suspend (t: T) -> T): T {
        return dataMutex.withLock {
            if (initializationComplete.element) {
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after initialization is complete.",
                )
            }

            val newData = transform(data.element)
            // If the transform returns an equal value, nothing is written. The ref is set only
            // after the write returns, so a writer that throws leaves the old value in place.
            if (newData != data.element) {
                writeData.write(newData)
                data.element = newData
            }

            return data.element
        }
    }
}
