/*
 * Holds an availability string and an optional version string. It provides value equality and
 * extracts the version's major number.
 */
package unnamed;

public final class Observation {
    public final String availability;
    public final String version;

    public Observation(String availability, String version) {
        this.availability = availability;
        this.version = version;
    }

    /**
     * Returns a positive major number only when availability is exactly "enabled". For example, "
     * 12.3.1 " trims to "12.3.1", the part before the first '.' is "12", and the result is 12.
     * "0.9" yields 0 and so returns null, as do missing or unparsable versions.
     */
    public final Integer getMajorVersion() {
        if (this.availability.equals("enabled")) {
            String version = this.version;
            if (version != null) {
                String trimmed = StringUtils.trim(version).toString();
                if (trimmed != null) {
                    Integer major = NumberParser.toIntOrNull(10, StringUtils.substringBefore(trimmed, '.'));
                    if (major != null && major.intValue() > 0) {
                        return major;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object object) {
        // availability must be non-null because equals is called on it. version is compared
        // null-safely.
        if (this != object) {
            if (object instanceof Observation) {
                Observation other = (Observation) object;
                if (this.availability.equals(other.availability) && CheckUtils.areEqual(this.version, other.version)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n3 = this.availability.hashCode() * 31;
        String string2 = this.version;
        return n3 + (string2 == null ? 0 : string2.hashCode());
    }

    @Override
    public final String toString() {
        return StringHelpers.concatFive("Observation(availability=", this.availability, ", version=", this.version, ")");
    }
}
