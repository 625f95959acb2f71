/*
 * Represents a blocked state that carries one reason, with value equality based on that reason.
 */
package unnamed;

public final class Blocked implements BlockState {
    public final BlockReason reason;

    public Blocked(BlockReason blockReason) {
        this.reason = blockReason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Reasons are matched with ==, so equality needs the identical reason object.
            return (obj instanceof Blocked) && this.reason == ((Blocked) obj).reason;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Blocked(reason=" + this.reason + ")";
    }
}
