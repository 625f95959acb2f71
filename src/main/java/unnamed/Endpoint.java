/*
 * Value holder for a base URL, key id, public key and source, with equality, hashing and a text
 * form that each cover all four fields.
 */
package unnamed;

public final class Endpoint {
    public final String baseUrl;
    public final String keyId;
    public final String publicKey;
    public final String source;

    public Endpoint(String baseUrl, String keyId, String publicKey, String source) {
        this.baseUrl = baseUrl;
        this.keyId = keyId;
        this.publicKey = publicKey;
        this.source = source;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once; otherwise each of the four strings is compared in
        // turn, and the first mismatch gives false.
        if (this != obj) {
            if (obj instanceof Endpoint) {
                Endpoint endpoint = (Endpoint) obj;
                if (this.baseUrl.equals(endpoint.baseUrl)) {
                    if (!this.keyId.equals(endpoint.keyId)) {
                        return false;
                    }
                    if (this.publicKey.equals(endpoint.publicKey) && this.source.equals(endpoint.source)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain. With field hashes 1, 2, 3 and 4 this gives (2 +
        // 1*31)*31 = 1023, then (3 + 1023)*31 = 31806, and adding 4 gives 31810.
        return this.source.hashCode() + StringHelpers.hashStringCombine(StringHelpers.hashStringCombine(this.baseUrl.hashCode() * 31, this.keyId, 31), this.publicKey, 31);
    }

    @Override
    public final String toString() {
        // Produces text like Endpoint(baseUrl=a, keyId=b, publicKey=c, source=d): the first five
        // parts go into a new builder and the last four are appended to it.
        return StringHelpers.appendFourToBuilder(StringHelpers.newBuilderFiveStrings("Endpoint(baseUrl=", this.baseUrl, ", keyId=", this.keyId, ", publicKey="), this.publicKey, ", source=", this.source, ")");
    }
}
