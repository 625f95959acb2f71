/*
 * Immutable pair of flags with value equality and a readable toString.
 */
package unnamed;

public final class ServerSelectionHandoff {

    public final boolean delivered;

    public final boolean restart;

    public ServerSelectionHandoff(boolean delivered, boolean restart) {
        this.delivered = delivered;
        this.restart = restart;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof ServerSelectionHandoff)) {
            ServerSelectionHandoff other = (ServerSelectionHandoff)obj;
            if (this.delivered != other.delivered) {
                return false;
            } else {
                return this.restart == other.restart;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Example: delivered true and restart false give 1231 * 31 + 1237 = 39398.
        int deliveredHash = Boolean.hashCode(this.delivered) * 31;
        return Boolean.hashCode(this.restart) + deliveredHash;
    }

    @Override
    public final String toString() {
        return "ServerSelectionHandoff(delivered=" + this.delivered + ", restart=" + this.restart + ")";
    }
}
