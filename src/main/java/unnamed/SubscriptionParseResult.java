/*
 * Immutable parse outcome made of a count, a ResultCode disposition and a retryable flag, which is
 * compared, hashed and printed by all three fields.
 */
package unnamed;

public final class SubscriptionParseResult {
    public final int count;
    public final ResultCode disposition;
    public final boolean retryable;

    public SubscriptionParseResult(int i, ResultCode resultCode, boolean z) {
        this.count = i;
        this.disposition = resultCode;
        this.retryable = z;
    }

    public final boolean isSuccess() {
        // Success depends only on the disposition; count and retryable play no part.
        return this.disposition == ResultCode.SUCCESS;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SubscriptionParseResult)) {
                return false;
            }
            SubscriptionParseResult subscriptionParseResult = (SubscriptionParseResult) obj;
            // Any difference in count, disposition or retryable makes the two results unequal.
            if (this.count != subscriptionParseResult.count || this.disposition != subscriptionParseResult.disposition || this.retryable != subscriptionParseResult.retryable) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Uses the 31-multiplier scheme ((count × 31) + disposition hash) × 31 + retryable hash;
        // for example, count 2 contributes 62 before the disposition hash is added.
        return Boolean.hashCode(this.retryable) + ((this.disposition.hashCode() + (Integer.hashCode(this.count) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionParseResult(count=");
        sb.append(this.count);
        sb.append(", disposition=");
        sb.append(this.disposition);
        sb.append(", retryable=");
        return StringHelpers.appendBooleanToBuilder(sb, this.retryable, ")");
    }
}
