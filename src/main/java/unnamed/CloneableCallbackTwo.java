/*
 * Builder over a ProtoMessage that returns the wrapped message and clones itself through
 * cloneBuilder.
 */
package unnamed;

public final class CloneableCallbackTwo extends ProtoBuilderBase implements ProtoMessageSource {
    @Override
    public final ProtoMessage getMessage() {
        return this.message;
    }

    @Override // java.lang.Object
    public final Object clone() {
        return cloneBuilder();
    }

    public CloneableCallbackTwo(ProtoMessage message) {
        super(message);
    }
}
