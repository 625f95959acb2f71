package unnamed

/** Stores a data store's new value; DataStoreUpdater calls it only when a transform changed the value. */
interface DataWriter<T> {
    suspend fun write(value: T)
}
