/*
 * Immutable key record holding a type URL, a serialization derived from it, parameters, primitive,
 * output prefix type and an optional id requirement. create builds one only after checking that
 * the id requirement is present exactly when the prefix type is not RAW.
 */
package unnamed;

public final class PrefixedKey implements pz3 {
    public final d10 parameters;
    public final g10 serialization;
    public final String typeUrl;
    public final k53 outputPrefixType;
    public final Integer idRequirement;
    public final q52 primitive;

    public PrefixedKey(
            String typeUrl,
            g10 serialization,
            d10 parameters,
            q52 keyPrimitive,
            k53 outputPrefixType,
            Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.serialization = serialization;
        this.parameters = parameters;
        this.primitive = keyPrimitive;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }

    public static PrefixedKey create(
            String typeUrl,
            d10 parameters,
            q52 keyPrimitive,
            k53 outputPrefixType,
            Integer idRequirement) {
        // RAW keys must have a null idRequirement and every other prefix type a non-null one; on a
        // violation, af5.r receives the message and null is returned.
        if (outputPrefixType == k53.RAW) {
            if (idRequirement != null) {
                af5.r("Keys with output prefix type raw should not have an id requirement.");
                return null;
            }
        } else if (idRequirement == null) {
            af5.r("Keys with output prefix type different from raw should have an id requirement.");
            return null;
        }
        return new PrefixedKey(
                typeUrl, ex4.a(typeUrl), parameters, keyPrimitive, outputPrefixType, idRequirement);
    }
}
