/*
 * Every instance equals every other and hashes to 0, so all instances act as one map key.
 */
package unnamed;

public final class EmptyKey {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof EmptyKey;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
