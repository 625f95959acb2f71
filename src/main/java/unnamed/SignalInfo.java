/*
 * Immutable value describing a signal by number, code and an optional address, with equality,
 * hashing and text over all four fields.
 */
package unnamed;

public final class SignalInfo {
    public final int number;
    public final int code;
    public final boolean hasAddress;
    public final long address;

    /**
     * Argument order puts address before hasAddress, unlike the field order.
     */
    public SignalInfo(int number, int code, long address, boolean hasAddress) {
        this.number = number;
        this.code = code;
        this.hasAddress = hasAddress;
        this.address = address;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignalInfo)) {
            return false;
        }
        SignalInfo other = (SignalInfo) obj;
        if (this.number != other.number) {
            return false;
        }
        if (this.code != other.code) {
            return false;
        }
        if (this.hasAddress != other.hasAddress) {
            return false;
        }
        // address is compared even when hasAddress is false, so two instances differing only in an
        // unused address are unequal.
        return this.address == other.address;
    }

    @Override
    public final int hashCode() {
        // Folds number, code and hasAddress through the helpers with factor 31 and adds
        // Long.hashCode(address); only fields that equals compares are used, so equal instances
        // hash alike.
        return Long.hashCode(this.address) + Tasks.hashBoolean(UrlFormatter.hashCombine(this.code, Integer.hashCode(this.number) * 31, 31), 31, this.hasAddress);
    }

    @Override
    public final String toString() {
        int number = this.number;
        int code = this.code;
        boolean hasAddress = this.hasAddress;
        long address = this.address;
        StringBuilder sb = new StringBuilder();
        // Text form is labelled Signal, e.g. Signal(number=2, code=0, hasAddress=false,
        // address=0).
        sb.append("Signal(number=");
        sb.append(number);
        sb.append(", code=");
        sb.append(code);
        sb.append(", hasAddress=");
        sb.append(hasAddress);
        sb.append(", address=");
        sb.append(address);
        sb.append(")");
        return sb.toString();
    }
}
