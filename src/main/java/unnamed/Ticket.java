package unnamed;

/**
 * A signed entitlement proof. Version 2 holds only ticketId, the time the membership ends; version 3
 * adds when it was issued and the purchase tag. Its record is the signed text and the signature.
 */
public final class Ticket {
    public static final Base64Codec codec = Base64Codec.URL_SAFE.withoutPadding();
    public final int version;
    public final long ticketId;
    public final long issuedAt;
    public final String tag;
    public final byte[] signature;
    public final long expiresAt;

    public Ticket(int version, long ticketId, long issuedAt, String tag, byte[] signature) {
        this.version = version;
        this.ticketId = ticketId;
        this.issuedAt = issuedAt;
        this.tag = tag;
        this.signature = signature;
        this.expiresAt = ticketId;
    }

    /** A legacy (version 2) proof without a signature yet. */
    public Ticket(long ticketId) { this(2, ticketId, 0L, null, new byte[0]); }

    public String proofKey() { return codec.encode(ConnectivityUtils.buildProofPayload(this)) + "." + codec.encode(signature); }

    public boolean isValidAt(long now) { return signature.length > 0 && issuedAt <= now && now < expiresAt; }
}
