/*
 * Four purchase outcomes, each carrying a fixed lowercase string exposed as code.
 */
package unnamed;

public enum PurchaseStatus {
    COMPLETED("completed"),
    RETRY_EXHAUSTED("retry_exhausted"),
    SECURITY_BLOCKED("security_blocked"),
    BILLING_UNAVAILABLE("billing_unavailable");
    
    public final String code;

    PurchaseStatus(String str) {
        this.code = str;
    }
}
