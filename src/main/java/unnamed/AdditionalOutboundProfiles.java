/*
 * Immutable value holder that pairs a previous and a next ProfileItem with a flag, and gives them
 * value-based equality, hashing and a readable string form. Either item may be null, and equals
 * compares the items through CheckUtils.areEqual and then compares the flag.
 */
package unnamed;

import com.belvetec.ang.dto.ProfileItem;

public final class AdditionalOutboundProfiles {
    public final boolean hasMissingReference;
    public final ProfileItem next;
    public final ProfileItem previous;

    /**
     * The argument order matters: the first item becomes previous and the second becomes next.
     */
    public AdditionalOutboundProfiles(ProfileItem profileItem, ProfileItem profileItem2, boolean z) {
        this.previous = profileItem;
        this.next = profileItem2;
        this.hasMissingReference = z;
    }

    /**
     * With no arguments, both items are null and the flag is false.
     */
    public AdditionalOutboundProfiles() {
        this(null, null, false);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdditionalOutboundProfiles)) return false;

        AdditionalOutboundProfiles that = (AdditionalOutboundProfiles) other;

        if (!CheckUtils.areEqual(this.previous, that.previous)) return false;
        if (!CheckUtils.areEqual(this.next, that.next)) return false;
        return this.hasMissingReference == that.hasMissingReference;
    }

    public final int hashCode() {
        ProfileItem profileItem = this.previous;
        // The hash is (prevHash*31 + nextHash)*31 + flagHash, with 0 for a null item. For example,
        // both items null and the flag false gives Boolean.hashCode(false), which is 1237.
        int hash = (profileItem == null ? 0 : profileItem.hashCode()) * 31;
        ProfileItem profileItem2 = this.next;

        return ((hash + (profileItem2 != null ? profileItem2.hashCode() : 0)) * 31)
                + Boolean.hashCode(hasMissingReference);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AdditionalOutboundProfiles(previous=");

        sb.append(this.previous);
        sb.append(", next=");
        sb.append(this.next);
        sb.append(", hasMissingReference=");

        // The flag and the closing parenthesis are appended through the helper, which returns the
        // finished string.
        return StringHelpers.appendBooleanToBuilder(sb, this.hasMissingReference, ")");
    }
}
