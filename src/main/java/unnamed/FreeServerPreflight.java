/*
 * Value holder for a free-server preflight result: an enabled flag, an optional count, a frequency
 * string, a premium flag and a membership. equals, hashCode and toString cover all five fields.
 */
package unnamed;

public final class FreeServerPreflight {
    public final boolean enabled;

    public final boolean premium;

    public final Membership membership;

    public FreeServerPreflight(boolean enabled, Integer count, String frequency, boolean premium, Membership membership) {
        this.enabled = enabled;
        this.count = count;
        this.frequency = frequency;
        this.premium = premium;
        this.membership = membership;
    }

    /**
     * count is compared null-tolerantly through CheckUtils.areEqual, frequency by equals, and
     * membership by reference.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FreeServerPreflight)) {
            return false;
        }
        FreeServerPreflight freeServerPreflight = (FreeServerPreflight) obj;
        if (this.enabled != freeServerPreflight.enabled || !CheckUtils.areEqual(this.count, freeServerPreflight.count) || !this.frequency.equals(freeServerPreflight.frequency) || this.premium != freeServerPreflight.premium || this.membership != freeServerPreflight.membership) {
            return false;
        }
        return true;
    }

    public final Integer count;

    @Override
    public final String toString() {
        return "FreeServerPreflight(enabled=" + this.enabled + ", count=" + this.count + ", frequency=" + this.frequency + ", premium=" + this.premium + ", membership=" + this.membership + ")";
    }

    public final String frequency;

    /**
     * Folds enabled, count (0 when null), frequency and premium through the helpers with
     * multiplier 31, then adds the membership hash without a multiplier.
     */
    @Override
    public final int hashCode() {
        int hashCodeBoolean = Boolean.hashCode(this.enabled);
        Integer num = this.count;
        int combined = HashHelpers.combineBoolean(StringHelpers.hashStringCombine(((hashCodeBoolean * 31) + (num == null ? 0 : num.hashCode())) * 31, this.frequency, 31), 31, this.premium);
        Membership membership = this.membership;
        return membership.hashCode() + combined;
    }
}
