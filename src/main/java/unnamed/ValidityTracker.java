/*
 * Tracks one value with a version counter and a generation counter, and hands out tokens that
 * record both. A token stays valid only while the value is non-null and unchanged, and no pending
 * entry has expired since the token was issued. Both public methods synchronize and first expire
 * an overdue pending entry by the clock.
 */
package unnamed;

public final class ValidityTracker {
    public final MillisProvider clock;

    public long deadline;
    public long generation;
    public boolean hasValue;
    public PendingEntry pending;
    public Object value;
    public long version;

    public ValidityTracker() {
        IndexedFunction clockFunction = new IndexedFunction(11);
        this.clock = clockFunction;
    }

    public final boolean isCurrent(ValidityToken token) {
        // present comes from obj != null at update time, so a token issued for null never
        // validates.
        return token.present && this.value != null && token.version == this.version && token.generation == this.generation;
    }

    public final void expireIfDue(long nowMillis) {
        PendingEntry pendingEntry = this.pending;
        if (pendingEntry != null && nowMillis >= this.deadline) {
            this.pending = null;
            this.deadline = 0L;
            this.generation++;
        }
    }

    public final synchronized ValidityToken update(Object obj) {
        // Setting an equal value again keeps the version and the generation, so earlier tokens
        // stay valid.
        if (!this.hasValue || !CheckUtils.areEqual(this.value, obj)) {
            this.hasValue = true;
            this.value = obj;
            this.version++;
            this.generation = 0L;
            this.pending = null;
            this.deadline = 0L;
        }
        expireIfDue(((Number) this.clock.invoke()).longValue());
        return new ValidityToken(this.version, this.generation, obj != null);
    }

    public final synchronized boolean validate(ValidityToken token) {
        token.getClass();
        expireIfDue(((Number) this.clock.invoke()).longValue());
        return isCurrent(token);
    }
}
