/*
 * Immutable holder pairing a token string with a validity flag and an expiry time value.
 */
package unnamed;

public final class TokenRecord {
    public final boolean isValid;
    public final String token;
    public final long expiresAt;

    public TokenRecord(long expiresAt, String token, boolean isValid) {
        this.token = token;
        this.isValid = isValid;
        this.expiresAt = expiresAt;
    }
}
