/*
 * Wraps a PrefixedKey and derives from it the output prefix bytes, the id requirement and a
 * PrimitiveKey built from its type URL and prefix type.
 */
package unnamed;

public final class OutputPrefixKey extends KeyManagerBase {
    public final PrefixedKey parameters;

    public OutputPrefixKey(PrefixedKey key) {
        // Runs before the field is set, so a null key or a null keyMaterialType throws before the
        // object exists.
        validateParameters(key);
        this.parameters = key;
    }

    public static void validateParameters(PrefixedKey key) {
        key.keyMaterialType.ordinal();
    }

    public final ImmutableBytes getOutputPrefix() {
        PrefixedKey key = this.parameters;
        PrefixType outputPrefixType = key.outputPrefixType;
        Integer num = key.idRequirement;
        // RAW gives an empty prefix, TINK and the LEGACY or CRUNCHY pair each build a header from
        // idRequirement, and any other type goes to ProtoLog.fail.
        if (outputPrefixType.equals(PrefixType.RAW)) {
            return ImmutableBytes.copyOf(new byte[0]);
        }
        if (outputPrefixType.equals(PrefixType.TINK)) {
            return GrpcFrameHeaders.createCompressedHeader(num);
        }
        if (!outputPrefixType.equals(PrefixType.LEGACY) && !outputPrefixType.equals(PrefixType.CRUNCHY)) {
            ProtoLog.fail("Unknown output prefix type");
            return null;
        }
        return GrpcFrameHeaders.createUncompressedHeader(num);
    }

    @Override
    public final Integer getIdRequirement() {
        return this.parameters.idRequirement;
    }

    @Override
    public final Primitive getPrimitive() {
        return new PrimitiveKey(this.parameters.typeUrl, this.parameters.outputPrefixType);
    }
}
