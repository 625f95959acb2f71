package unnamed;

/** Keeps the entitlement that is pending (until deadline) and a generation that each change moves on. */
public final class UmpConsentChecker {
    public Clock clock = CurrentTimeMillis.INSTANCE;
    public Entitlement pending;
    public long deadline, generation;

    public void updateClock(Clock clock) { this.clock = clock; }

    public boolean validate(Token token) { return token != null && ((Number) clock.invoke()).longValue() < token.expiresAt; }

    public void expireIfDue(long now) {
        if (pending != null && now >= deadline) { pending = null; deadline = 0L; }
    }

    public boolean isCurrent(Token token) { return token.generation == generation; }
}
