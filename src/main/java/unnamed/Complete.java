/*
 * Immutable FetchState variant that holds one ApiResult, with equality, hashing and text all taken
 * from that result.
 */
package unnamed;

public final class Complete implements FetchState {
    public final ApiResult result;

    public Complete(ApiResult apiResult) {
        this.result = apiResult;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once; otherwise only another Complete with an equal result
        // is equal.
        if (this != obj) {
            if (!(obj instanceof Complete)) {
                return false;
            }
            if (!this.result.equals(((Complete) obj).result)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals, since both depend only on the result.
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "Complete(result=" + this.result + ")";
    }
}
