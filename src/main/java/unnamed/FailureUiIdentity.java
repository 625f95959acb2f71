package unnamed;

/**
 * Immutable value identifying one failure UI state by generation, revision, transition flag and an
 * optional nonce. Two identities are equal only when all four match, so any change to one field
 * gives a new identity. hashCode and toString cover the same four fields.
 */
public final class FailureUiIdentity {
    public final long generation;
    public final String pendingNonce;
    public final long revision;
    public final boolean transitioning;

    public FailureUiIdentity(long generation, long revision, String pendingNonce, boolean transitioning) {
        this.generation = generation;
        this.revision = revision;
        this.transitioning = transitioning;
        this.pendingNonce = pendingNonce;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailureUiIdentity)) {
            return false;
        }
        FailureUiIdentity failureUiIdentity = (FailureUiIdentity) obj;
        // The primitive fields are compared first; the nonce comparison runs only if all of them
        // match.
        if (this.generation != failureUiIdentity.generation) {
            return false;
        }
        if (this.revision != failureUiIdentity.revision) {
            return false;
        }
        if (this.transitioning != failureUiIdentity.transitioning) {
            return false;
        }
        return CheckUtils.areEqual(this.pendingNonce, failureUiIdentity.pendingNonce);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the multiplier 31, generation first, then revision, then
        // transitioning; a null nonce adds 0.
        int result = HashHelpers.combineBoolean(StringHelpers.hashLongCombine(Long.hashCode(this.generation) * 31, this.revision, 31), 31, this.transitioning);
        String str = this.pendingNonce;
        return result + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // The remaining fields are appended in the same order that equals uses; a null nonce
        // prints as null.
        StringBuilder sb = UrlFormatter.buildLongString(this.generation, "FailureUiIdentity(generation=", ", revision=");
        sb.append(this.revision);
        sb.append(", transitioning=");
        sb.append(this.transitioning);
        sb.append(", pendingNonce=");
        sb.append(this.pendingNonce);
        sb.append(")");
        return sb.toString();
    }
}
