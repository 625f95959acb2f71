/*
 * Immutable value describing a network by a type string and two flags, validated and metered.
 * Equality, hashing and the text form each use all three fields, so two states with the same type
 * and flags are interchangeable as map keys.
 */
package unnamed;

public final class AdNetworkState {
    public final String type;
    public final boolean validated;
    public final boolean metered;

    public AdNetworkState(String type, boolean validated, boolean metered) {
        this.type = type;
        this.validated = validated;
        this.metered = metered;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise all three fields must match. The type
        // must be non-null, because both equals and hashCode call its methods directly.
        if (this != other) {
            if (other instanceof AdNetworkState) {
                AdNetworkState state = (AdNetworkState) other;
                if (this.type.equals(state.type) && this.validated == state.validated && this.metered == state.metered) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Feeds the type's hash times 31 and the validated flag into the helper, then adds the
        // metered flag's Boolean hash, so every field affects the result.
        int hash = HashHelpers.hashBooleanCombine(this.type.hashCode() * 31, 31, this.validated);
        return Boolean.hashCode(this.metered) + hash;
    }

    public final String toString() {
        return StringHelpers.appendBooleanToBuilder(new StringBuilder("AdNetworkState(type=").append(this.type).append(", validated=").append(this.validated)
                .append(", metered="), this.metered, ")");
    }
}
