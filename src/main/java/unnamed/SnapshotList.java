/*
 * A raw List that also returns a value from snapshot().
 */
package unnamed;

import java.util.List;

public interface SnapshotList extends List {
    Object snapshot();
}
