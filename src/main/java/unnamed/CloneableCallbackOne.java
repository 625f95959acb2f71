/*
 * Builder wrapper that exposes its held ProtoMessage and makes copies through the base builder's
 * cloneBuilder.
 */
package unnamed;

public final class CloneableCallbackOne extends ProtoBuilderBase implements ProtoMessageSource {
    @Override
    public final ProtoMessage getMessage() {
        return this.message;
    }

    @Override // java.lang.Object
    public final Object clone() {
        return cloneBuilder();
    }

    public CloneableCallbackOne(ProtoMessage message) {
        super(message);
    }
}
