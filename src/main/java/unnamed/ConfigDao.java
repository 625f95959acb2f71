/*
 * Runs keyed operations against one ConfigDatabase by packing each request into a small call
 * object for DbUtils.perform. Reads pass true then false as the two flags and cast the returned
 * object. Writes pass false then true.
 */
package unnamed;

import java.util.List;

public final class ConfigDao {
    public final ConfigCache cache;
    public final ConfigDatabase database;

    public ConfigDao(ConfigDatabase database) {
        this.database = database;
        this.cache = new ConfigCache(5);
    }

    public final void deleteOlderThan(long timestamp, String key) {
        // Calling getClass on a null key throws NullPointerException, so every method rejects null
        // before the database is touched.
        key.getClass();
        // The trailing 1 selects this form of the call; updateTimestamp builds the same call with
        // 0.
        TimestampDaoCall call = new TimestampDaoCall(timestamp, key, 1);
        DbUtils.perform(this.database, false, true, call);
    }

    public final void removeItem(String key) {
        key.getClass();
        KeyedDaoCall call = new KeyedDaoCall(23, key);
        DbUtils.perform(this.database, false, true, call);
    }

    public final ConfigEntry getEntry(String key) {
        key.getClass();
        KeyedDaoCall call = new KeyedDaoCall(14, key);
        return (ConfigEntry) DbUtils.perform(this.database, true, false, call);
    }

    public final void insertRecord(int value, String key) {
        key.getClass();
        IntDaoCall call = new IntDaoCall(value, key);
        DbUtils.perform(this.database, false, true, call);
    }

    public final List listItems(String key) {
        key.getClass();
        KeyedDaoCall call = new KeyedDaoCall(24, key);
        return (List) DbUtils.perform(this.database, true, false, call);
    }

    public final ItemConfig getItem(String key) {
        key.getClass();
        KeyedDaoCall call = new KeyedDaoCall(15, key);
        return (ItemConfig) DbUtils.perform(this.database, true, false, call);
    }

    public final void updateItem(ItemConfig item, String key) {
        key.getClass();
        // The result is cast to Number, so perform must return a non-null Number here or the
        // method throws.
        ItemDaoCall call = new ItemDaoCall(item, 18, key);
        ((Number) DbUtils.perform(this.database, false, true, call)).intValue();
    }

    public final void updateTimestamp(long timestamp, String key) {
        key.getClass();
        TimestampDaoCall call = new TimestampDaoCall(timestamp, key, 0);
        ((Number) DbUtils.perform(this.database, false, true, call)).intValue();
    }

    public final void updateKind(int value, String key) {
        key.getClass();
        IntDaoCall call = new IntDaoCall(value, key, 1);
        DbUtils.perform(this.database, false, true, call);
    }
}
