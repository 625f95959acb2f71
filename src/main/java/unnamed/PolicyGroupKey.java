package unnamed;

public final class PolicyGroupKey {
    public final String subscriptionId;
    public final String filter;

    @Override
    public final String toString() {
        return "PolicyGroupKey(subscriptionId=" + this.subscriptionId + ", filter=" + this.filter + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PolicyGroupKey) {
                PolicyGroupKey policyGroupKey = (PolicyGroupKey) obj;
                return this.subscriptionId.equals(policyGroupKey.subscriptionId) && this.filter.equals(policyGroupKey.filter);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.filter.hashCode() + (this.subscriptionId.hashCode() * 31);
    }

    public PolicyGroupKey(String str, String str2) {
        this.subscriptionId = str;
        this.filter = str2;
    }
}
