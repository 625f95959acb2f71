/*
 * Base for mutable Kotlin lists that also mark themselves as supporting fast indexed access
 * through RandomAccess.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends kotlin.collections.AbstractMutableList implements RandomAccess, kotlin.jvm.internal.markers.KMutableList {
}
