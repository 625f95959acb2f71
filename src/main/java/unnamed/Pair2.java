/*
 * Immutable, serializable pair of nullable objects. Equality compares both parts through
 * Objects2.areEqual, the hash combines both parts with null counted as 0, and the text form is
 * "(first, second)".
 */
package unnamed;

import java.io.Serializable;

public final class Pair2
implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Pair2)) {
            return false;
        }
        Pair2 other = (Pair2)object;
        if (!Objects2.areEqual(this.first, other.first)) {
            return false;
        }
        return Objects2.areEqual(this.second, other.second);
    }

    public final int hashCode() {
        Object first = this.first;
        // For example, parts with hashes 2 and 5 give 2*31+5=67.
        int hash = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        return hash + (second != null ? second.hashCode() : 0);
    }

    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
