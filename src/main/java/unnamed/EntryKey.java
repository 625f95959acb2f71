/*
 * A key that adds a label and a detail string to AbstractKey's identity. Two keys are equal only
 * when AbstractKey's equality holds, their runtime classes are identical and both strings match,
 * with null equal only to null.
 */
package unnamed;

public abstract class EntryKey extends AbstractKey {
    public final String detail;
    public final String label;

    public EntryKey(String key, String label, String detail) {
        super(key, false);
        this.label = label;
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!super.equals(other) || getClass() != other.getClass()) {
            return false;
        }
        EntryKey entryKey = (EntryKey) other;
        String otherDetail = entryKey.detail;
        String ownDetail = this.detail;
        if (ownDetail == null) {
            if (otherDetail != null) {
                return false;
            }
        } else if (!ownDetail.equals(otherDetail)) {
            return false;
        }
        String otherLabel = entryKey.label;
        String ownLabel = this.label;
        if (ownLabel == null) {
            if (otherLabel != null) {
                return false;
            }
        } else if (!ownLabel.equals(otherLabel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the parts with the factor 31 as (super * 31 + detail) * 31 + label, where a
        // null string counts as 0, so equal keys hash alike.
        int hash = super.hashCode() * 31;
        String detail = this.detail;
        int hash2 = (hash + (detail == null ? 0 : detail.hashCode())) * 31;
        String label = this.label;
        return hash2 + (label != null ? label.hashCode() : 0);
    }
}
