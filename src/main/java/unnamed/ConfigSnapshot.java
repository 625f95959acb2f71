/*
 * Holds a snapshot's header, item list, metadata and name in final fields set once by the
 * constructor; DEFAULT_FLAGS is the constant zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigSnapshot {
    public static final int DEFAULT_FLAGS;
    public final SnapshotHeader header;
    public final List items;
    public final String name;
    public final SnapshotMetadata metadata;

    static {
        DEFAULT_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public ConfigSnapshot(SnapshotHeader header, List list, SnapshotMetadata metadata, String str) {
        this.header = header;
        // Keeps the caller's list reference as passed.
        this.items = list;
        this.metadata = metadata;
        this.name = str;
    }
}
