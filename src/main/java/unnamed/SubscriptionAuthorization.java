package unnamed;

/** An installation-bound signature: the installation's public key, its SHA-256 hash and the signature of one request. */
public final class SubscriptionAuthorization {
    public final String publicKey;
    public final String keyHash;
    public final String signature;

    public SubscriptionAuthorization(String publicKey, String keyHash, String signature) {
        this.publicKey = publicKey;
        this.keyHash = keyHash;
        this.signature = signature;
    }
}
