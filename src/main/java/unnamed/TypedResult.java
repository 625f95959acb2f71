/*
 * Key result with four final fields: source, parameters, template bytes and key id. The overridden
 * getters return the template, id and source, the last typed as a KeyDescriptor.
 */
package unnamed;

public final class TypedResult extends KeyBase {
    public final ImmutableBytes keyTemplate;
    public final Integer keyId;
    public final FileSource2 parameters;
    public final KeySource source;

    public TypedResult(KeySource source, FileSource2 parameters, ImmutableBytes keyTemplate, Integer keyId) {
        this.source = source;
        this.parameters = parameters;
        this.keyTemplate = keyTemplate;
        this.keyId = keyId;
    }

    @Override
    public final ImmutableBytes getKeyTemplate() {
        return this.keyTemplate;
    }

    @Override
    public final Integer getKeyId() {
        return this.keyId;
    }

    @Override
    public final KeyDescriptor getSource() {
        return this.source;
    }
}
