/*
 * Marks an appendable list base type as supporting fast indexed access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList extends dramerex.j implements RandomAccess, AppendableList {
}
