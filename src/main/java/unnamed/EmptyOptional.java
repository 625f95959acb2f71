/*
 * Holds one shared constant built from an empty Optional.
 */
package unnamed;

import java.util.Optional;

public abstract class EmptyOptional {
    public static final dramerex.hb1 EMPTY = dramerex.hb1.a(Optional.empty());
}
