/*
 * Value object for a rollout: variant, parameter key and value, and template version, with equals,
 * hashCode and toString over all four.
 */
package unnamed;

public final class RolloutAssignment extends AssignmentBase {

    public final VariantInfo rolloutVariant;

    public final String parameterKey;

    public final String parameterValue;

    public final long templateVersion;

    public RolloutAssignment(
            VariantInfoImpl rolloutVariant,
            String parameterKey,
            String parameterValue,
            long templateVersion) {
        this.rolloutVariant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AssignmentBase) {
            RolloutAssignment that = (RolloutAssignment) obj;
            return rolloutVariant.equals(that.rolloutVariant)
                    && parameterKey.equals(that.parameterKey)
                    && parameterValue.equals(that.parameterValue)
                    && templateVersion == that.templateVersion;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and, for each field in turn, multiplies by 1000003 and XORs in its hash.
        // templateVersion is folded as its high 32 bits XOR its low 32 bits, and the compound ^=
        // keeps only the low 32 bits of that result.
        int h = 1;
        h *= 1000003;
        h ^= rolloutVariant.hashCode();
        h *= 1000003;
        h ^= parameterKey.hashCode();
        h *= 1000003;
        h ^= parameterValue.hashCode();
        h *= 1000003;
        h ^= (templateVersion >>> 32) ^ templateVersion;
        return h;
    }

    @Override
    public final String toString() {
        return "RolloutAssignment{"
                + "rolloutVariant=" + rolloutVariant + ", "
                + "parameterKey=" + parameterKey + ", "
                + "parameterValue=" + parameterValue + ", "
                + "templateVersion=" + templateVersion
                + "}";
    }
}
