/*
 * Indexes migrations by start version and then by end version, so all migrations leaving one
 * version sit together in ascending end order.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class MigrationRegistry {
    public final LinkedHashMap migrations;

    public MigrationRegistry(int i) {
        // Argument 1 keeps insertion order; any other value builds an access-ordered map, in which
        // each get moves that key to the end.
        switch (i) {
            case 1:
                this.migrations = new LinkedHashMap();
                return;
            default:
                this.migrations = new LinkedHashMap(0, 0.75f, true);
                return;
        }
    }
    public void addMigration(Migration migration) {
        // A null migration throws NullPointerException here.
        migration.getClass();
        int start = migration.startVersion;
        int end = migration.endVersion;
        Integer key = start;
        LinkedHashMap map = this.migrations;
        Object obj = map.get(key);
        if (obj == null) {
            obj = new TreeMap();
            map.put(key, obj);
        }
        TreeMap treeMap = (TreeMap) obj;
        // Adding 1→2 twice logs a warning, and the later migration replaces the earlier one; 1→2
        // and 1→3 share the tree under key 1 as {2, 3}.
        if (treeMap.containsKey(end)) {
            Log.w("ROOM", "Overriding migration " + treeMap.get(end) + " with " + migration);
        }
        treeMap.put(end, migration);
    }
}
