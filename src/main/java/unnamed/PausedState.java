/*
 * Immutable value holding when a pause began, a stop-request count and the latest start sequence.
 * copy derives a new state with chosen fields replaced, and equals, hashCode and toString cover
 * all three fields.
 */
package unnamed;

public final class PausedState {
    public final long latestStartSequence;

    public final long pausedAtMillis;

    public final long stopRequestCount;

    public PausedState(long pausedAtMillis, long stopRequestCount, long latestStartSequence) {
        this.pausedAtMillis = pausedAtMillis;
        this.stopRequestCount = stopRequestCount;
        this.latestStartSequence = latestStartSequence;
    }

    // Bit 1 of the mask keeps the old pause time, bit 4 keeps the old start sequence.
    public static PausedState copy(PausedState state, long pausedAtMillis, long latestStartSequence, int mask) {
        // Example: for state (100, 2, 7), copy(state, 500, 9, 1) keeps pause time 100 and takes
        // sequence 9, giving (100, 2, 9); mask 0 gives (500, 2, 9).
        long newPausedAtMillis = (mask & 1) != 0 ? state.pausedAtMillis : pausedAtMillis;
        // copy never replaces the stop-request count; it always carries over from state.
        long stopRequestCount = state.stopRequestCount;
        long newLatestStartSequence = (mask & 4) != 0 ? state.latestStartSequence : latestStartSequence;
        return new PausedState(newPausedAtMillis, stopRequestCount, newLatestStartSequence);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PausedState)) {
            return false;
        }
        PausedState pausedState = (PausedState) obj;
        if (this.pausedAtMillis != pausedState.pausedAtMillis) {
            return false;
        }
        if (this.stopRequestCount != pausedState.stopRequestCount) {
            return false;
        }
        return this.latestStartSequence == pausedState.latestStartSequence;
    }

    public final int hashCode() {
        return Long.hashCode(this.latestStartSequence) + StringHelpers.hashLongCombine(Long.hashCode(this.pausedAtMillis) * 31, this.stopRequestCount, 31);
    }

    public final String toString() {
        // The label passed here is "Record(", not the class name.
        StringBuilder sbBuildLongString = UrlFormatter.buildLongString(this.pausedAtMillis, "Record(pausedAtMillis=", ", stopRequestCount=");
        sbBuildLongString.append(this.stopRequestCount);
        sbBuildLongString.append(", latestStartSequence=");
        sbBuildLongString.append(this.latestStartSequence);
        sbBuildLongString.append(")");
        return sbBuildLongString.toString();
    }
}
