/*
 * Holds an immutable snapshot of a render state: owner and sequence ids, phase, focus, content
 * readiness, several timestamps, a sample with an optional active sample, the frame phase and a
 * disabled flag. copy derives a new snapshot from an old one under a bit mask, and toWireString
 * writes a semicolon-separated key=value line. equals, hashCode and toString all cover the same
 * thirteen fields.
 */
package unnamed;

public final class MainRenderSnapshot {
    public final String framePhase;
    public final boolean disabled;

    public final long owner;
    public final long sequence;
    public final RenderPhase phase;

    public final boolean focused;
    public final boolean contentReady;
    public final long changedAt;
    public final long sample;
    /**
     * Boxed so it can be null; equals and hashCode handle that case on their own.
     */
    public final Long activeSample;
    public final long requestedAt;
    public final long drawnAt;
    public final long committedAt;

    /**
     * Stores each argument as given, with no checks; framePhase and disabled come last in the
     * parameter list although they are declared first.
     */
    public MainRenderSnapshot(
            final long owner,
            final long sequence,
            final RenderPhase phase,
            final boolean focused,
            final boolean contentReady,
            final long changedAt,
            final long sample,
            final Long activeSample,
            final long requestedAt,
            final long drawnAt,
            final long committedAt,
            final String framePhase,
            final boolean disabled
    ) {
        this.owner = owner;
        this.sequence = sequence;
        this.phase = phase;
        this.focused = focused;
        this.contentReady = contentReady;
        this.changedAt = changedAt;
        this.sample = sample;
        this.activeSample = activeSample;
        this.requestedAt = requestedAt;
        this.drawnAt = drawnAt;
        this.committedAt = committedAt;
        this.framePhase = framePhase;
        this.disabled = disabled;
    }

    // A set bit in mask keeps the existing value; contentReady and disabled otherwise become true
    public static MainRenderSnapshot copy(
            MainRenderSnapshot mainRenderSnapshot,
            long newSequence,
            RenderPhase newPhase,
            boolean newFocused,
            long newChangedAt,
            long newSample,
            Long newActiveSample,
            long newRequestedAt,
            long newDrawnAt,
            long newCommittedAt,
            String newFramePhase,
            int mask
    ) {
        // owner is always carried over: no mask bit covers it, and the bit with value 1 is never
        // tested, so the mask starts at 2 for sequence.
        final long owner = mainRenderSnapshot.owner;
        // Each later field uses the next power of two. Example: mask 6 (2|4) keeps the old
        // sequence and phase, takes every other new argument, and sets contentReady and disabled
        // to true because bits 16 and 4096 are clear.
        final long sequence = (mask & 2) != 0 ? mainRenderSnapshot.sequence : newSequence;
        final RenderPhase phase =
                (mask & 4) != 0 ? mainRenderSnapshot.phase : newPhase;
        final boolean focused = (mask & 8) != 0 ? mainRenderSnapshot.focused : newFocused;
        // There is no parameter for contentReady or disabled, so copy can only keep the old value
        // or force true; turning them off needs the constructor.
        final boolean contentReady = (mask & 16) != 0 ? mainRenderSnapshot.contentReady : true;
        final long changedAt = (mask & 32) != 0 ? mainRenderSnapshot.changedAt : newChangedAt;
        final long sample = (mask & 64) != 0 ? mainRenderSnapshot.sample : newSample;
        final Long activeSample =
                (mask & 128) != 0 ? mainRenderSnapshot.activeSample : newActiveSample;
        final long requestedAt = (mask & 256) != 0 ? mainRenderSnapshot.requestedAt : newRequestedAt;
        final long drawnAt = (mask & 512) != 0 ? mainRenderSnapshot.drawnAt : newDrawnAt;
        final long committedAt = (mask & 1024) != 0 ? mainRenderSnapshot.committedAt : newCommittedAt;
        final String framePhase =
                (mask & 2048) != 0 ? mainRenderSnapshot.framePhase : newFramePhase;
        final boolean disabled = (mask & 4096) != 0 ? mainRenderSnapshot.disabled : true;
        return new MainRenderSnapshot(
                owner, sequence, phase, focused, contentReady, changedAt,
                sample, activeSample, requestedAt, drawnAt, committedAt,
                framePhase, disabled
        );
    }

    public final String toWireString() {
        // contentReady is written as ready or pending, and phase by its wireName rather than its
        // enum name.
        String contentState = this.contentReady ? "ready" : "pending";
        String phaseWireName = this.phase.wireName;
        StringBuilder builder = new StringBuilder();
        // Pairs are joined by ';' with no trailing separator after the fixed v=1 marker; booleans
        // become 1 or 0, and activeSample is left out, so snapshots differing only there give the
        // same string. Example: owner 7 and sequence 3 start v=1;owner=7;seq=3;window=...
        builder.append("v=1;").append("owner=").append(this.owner)
        .append(';').append("seq=").append(this.sequence)
        .append(';').append("window=").append(phaseWireName)
        .append(';').append("focus=").append(this.focused ? 1 : 0)
        .append(';').append("content=").append(contentState)
        .append(';').append("window_ms=").append(this.changedAt)
        .append(';').append("frame=").append(this.framePhase)
        .append(';').append("sample=").append(this.sample)
        .append(';').append("request_ms=").append(this.requestedAt)
        .append(';').append("draw_ms=").append(this.drawnAt)
        .append(';').append("last_commit_seen_ms=")
                .append(this.committedAt).append(';')
        .append("disabled=").append(this.disabled ? 1 : 0);
        return builder.toString();
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MainRenderSnapshot)) {
            return false;
        }

        final MainRenderSnapshot mainRenderSnapshot = (MainRenderSnapshot) other;
        // activeSample goes through CheckUtils.areEqual because it is a nullable Long; the longs
        // and booleans compare by value and phase by identity.
        if (
                this.owner != mainRenderSnapshot.owner ||
                        this.sequence != mainRenderSnapshot.sequence ||
                        this.phase != mainRenderSnapshot.phase ||
                        this.focused != mainRenderSnapshot.focused ||
                        this.contentReady != mainRenderSnapshot.contentReady ||
                        this.changedAt != mainRenderSnapshot.changedAt ||
                        this.sample != mainRenderSnapshot.sample ||
                        !CheckUtils.areEqual(this.activeSample,
                                mainRenderSnapshot.activeSample) ||
                        this.requestedAt != mainRenderSnapshot.requestedAt ||
                        this.drawnAt != mainRenderSnapshot.drawnAt ||
                        this.committedAt != mainRenderSnapshot.committedAt ||
                        !this.framePhase.equals(mainRenderSnapshot.framePhase)
        ) {
            return false;
        }
        return this.disabled == mainRenderSnapshot.disabled;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chain over the same thirteen fields that equals compares,
        // so equal snapshots hash alike.
        int result = Long.hashCode(this.owner);
        result = result * 31 + Long.hashCode(this.sequence);
        result = result * 31 + this.phase.hashCode();
        result = result * 31 + Boolean.hashCode(this.focused);
        result = result * 31 + Boolean.hashCode(this.contentReady);
        result = result * 31 + Long.hashCode(this.changedAt);
        result = result * 31 + Long.hashCode(this.sample);
        // The multiply comes before the null check, so a null activeSample adds 0 at this step
        // while keeping its place in the chain.
        result = result * 31;
        if (this.activeSample != null) {
            result += this.activeSample.hashCode();
        }
        result = result * 31 + Long.hashCode(this.requestedAt);
        result = result * 31 + Long.hashCode(this.drawnAt);
        result = result * 31 + Long.hashCode(this.committedAt);
        result = result * 31 + this.framePhase.hashCode();
        result = result * 31 + Boolean.hashCode(this.disabled);
        return result;
    }

    @Override
    public final String toString() {
        // Debug form with the Java field names, unlike the short keys of toWireString.
        StringBuilder sb = new StringBuilder();
        sb.append("MainRenderSnapshot(owner=").append(this.owner)
        .append(", sequence=").append(this.sequence)
        .append(", phase=").append(this.phase)
        .append(", focused=").append(this.focused)
        .append(", contentReady=").append(this.contentReady)
        .append(", changedAt=").append(this.changedAt)
        .append(", sample=").append(this.sample)
        .append(", activeSample=").append(this.activeSample)
        .append(", requestedAt=").append(this.requestedAt)
        .append(", drawnAt=").append(this.drawnAt)
        .append(", committedAt=").append(this.committedAt)
        .append(", framePhase=").append(this.framePhase)
        .append(", disabled=").append(this.disabled).append(')');
        return sb.toString();
    }
}
