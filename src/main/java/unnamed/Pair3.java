/*
 * Serializable, immutable pair of two objects that is compared by value.
 */
package unnamed;

public final class Pair3 implements java.io.Serializable {
    public final Object first;
    public final Object second;

    public Pair3(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair3)) {
            return false;
        }
        Pair3 pair3 = (Pair3) obj;
        // Both components must be non-null, because equals and hashCode call methods on them
        // directly.
        return pair3.first.equals(this.first) && pair3.second.equals(this.second);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.first.hashCode();
        // XOR is symmetric, so (a, b) and (b, a) share a hash code while not being equal.
        return this.second.hashCode() ^ hashCode;
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
