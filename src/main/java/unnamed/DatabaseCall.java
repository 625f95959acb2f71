/*
 * Runs one storage read as a Callable: the kind chosen at construction picks between loadRecords
 * and loadEntries, and both get the same three strings. Each branch reads the engine from the
 * holder when call runs, makes it initialize itself, checks its record store and then delegates to
 * that store.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DatabaseCall implements Callable {
    public final String first;
    public final int kind;
    public final String second;
    public final String third;
    public final DatabaseHolder holder;

    /**
     * kind 0 or 1 selects loadRecords; 2 and every other value, negatives included, select
     * loadEntries.
     */
    public DatabaseCall(DatabaseHolder databaseHolder, String first, String second, String third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.holder = databaseHolder;
    }

    @Override
    public final Object call() {
        // Fields are copied to locals once, and every branch passes the strings in the order
        // first, second, third.
        int i = this.kind;
        String third = this.third;
        String second = this.second;
        String first = this.first;
        switch (i) {
            case 0:
                StorageEngine storageEngine = this.holder.database;
                // ensureInitialized runs before store is read, so requireInitialized checks the
                // store as it stands after initialization.
                storageEngine.ensureInitialized();
                RecordStore recordStore = storageEngine.store;
                StorageEngine.requireInitialized(recordStore);
                return recordStore.loadRecords(first, second, third);
            case 1:
                StorageEngine storageEngine2 = this.holder.database;
                storageEngine2.ensureInitialized();
                RecordStore recordStore2 = storageEngine2.store;
                StorageEngine.requireInitialized(recordStore2);
                return recordStore2.loadRecords(first, second, third);
            case 2:
                StorageEngine storageEngine3 = this.holder.database;
                storageEngine3.ensureInitialized();
                RecordStore recordStore3 = storageEngine3.store;
                StorageEngine.requireInitialized(recordStore3);
                return recordStore3.loadEntries(first, second, third);
            default:
                StorageEngine storageEngine4 = this.holder.database;
                storageEngine4.ensureInitialized();
                RecordStore recordStore4 = storageEngine4.store;
                StorageEngine.requireInitialized(recordStore4);
                return recordStore4.loadEntries(first, second, third);
        }
    }
}
