/*
 * Value type wrapping a privacy context, with a product-id origin fixed at EVENT_OVERRIDE rather
 * than stored, so equality, hashing and the string form vary only with the context.
 */
package unnamed;

public final class ComplianceData extends AbstractComplianceData {
    public final PrivacyContext privacyContext;

    public ComplianceData(PrivacyContext privacyContext) {
        super();
        ProductIdOrigin origin = ProductIdOrigin.EVENT_OVERRIDE;
        this.privacyContext = privacyContext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractComplianceData) {
            ComplianceData other = (ComplianceData) ((AbstractComplianceData) obj);
            // The origin comparison is between the same constant and always holds, so the result
            // rests on privacyContext, which must be non-null here.
            if (this.privacyContext.equals(other.privacyContext) && ProductIdOrigin.EVENT_OVERRIDE.equals(ProductIdOrigin.EVENT_OVERRIDE)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a context hash h gives ((h ^ 1000003) * 1000003) ^ the origin's hash, with int
        // overflow wrapping.
        return ((this.privacyContext.hashCode() ^ 1000003) * 1000003) ^ ProductIdOrigin.EVENT_OVERRIDE.hashCode();
    }

    @Override
    public final String toString() {
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + ProductIdOrigin.EVENT_OVERRIDE + "}";
    }
}
