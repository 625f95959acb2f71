/*
 * A random-access List that can return a TailableList starting from a given index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface TailableList extends List, RandomAccess {
    TailableList tailFrom(int i);
}
