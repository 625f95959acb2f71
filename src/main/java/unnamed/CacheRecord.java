/*
 * Immutable value that holds a cached content string with its hash, a proof string and an expiry
 * time in milliseconds. It has value-based equality, hashing and a text form built from all four
 * fields.
 */
package unnamed;

public final class CacheRecord {

    public final String contentHash;
    public final long validUntilMillis;
    public final String proof;
    public final String content;

    public CacheRecord(long validUntilMillis, String contentHash, String proof, String content) {
        // Calling getClass on the hash and the proof makes a null argument fail at construction
        // with a NullPointerException.
        contentHash.getClass();
        proof.getClass();
        this.validUntilMillis = validUntilMillis;
        this.contentHash = contentHash;
        this.proof = proof;
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CacheRecord) {
                CacheRecord cacheRecord = (CacheRecord) obj;
                // Records are equal only when all four fields match. The content is compared with
                // its own equals method.
                if (validUntilMillis == cacheRecord.validUntilMillis && CheckUtils.areEqual(contentHash, cacheRecord.contentHash) && CheckUtils.areEqual(proof, cacheRecord.proof) && content.equals(cacheRecord.content)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The expiry's hash times 31 is folded with contentHash and then with proof, each step
        // using multiplier 31, and the content's hash is added last.
        int hashCodeValidUntilMillis = Long.hashCode(validUntilMillis) * 31;
        return content.hashCode() + StringHelpers.hashStringCombine(StringHelpers.hashStringCombine(hashCodeValidUntilMillis, contentHash, 31), proof, 31);
    }

    @Override
    public final String toString() {
        // Produces "CacheRecord(validUntilMillis=..., contentHash=..., proof=..., content=...)"
        // with the fields in declaration order.
        StringBuilder sb = new StringBuilder("CacheRecord(validUntilMillis=");
        sb.append(validUntilMillis);
        sb.append(", contentHash=");
        sb.append(contentHash);
        StringHelpers.appendFourStringsToBuilder(sb, ", proof=", proof, ", content=", content);
        return sb.append(")").toString();
    }
}
