package unnamed;

/** An entitlement check's token: valid until expiresAt, current while the checker's generation is unchanged. */
public final class Token {
    public long expiresAt, generation;
}
