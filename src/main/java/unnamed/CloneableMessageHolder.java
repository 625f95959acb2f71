/*
 * Exposes the inherited message as a MessageSource and implements clone by delegating to the base
 * class copy method.
 */
package unnamed;

public final class CloneableMessageHolder
extends MessageHolderBase
implements MessageSource {
    @Override
    public final ProtoMessage getMessage() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public CloneableMessageHolder(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
