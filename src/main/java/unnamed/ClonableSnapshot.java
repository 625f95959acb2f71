/*
 * Wrapper around a ProtoMessage: getMessage returns the held message, and clone hands back the
 * inherited cloneBuilder result.
 */
package unnamed;

public final class ClonableSnapshot extends AbstractMessageWrapper implements MessageSource {

    public ClonableSnapshot(ProtoMessage a) {
        super(a);
    }


    @Override
    public final ProtoMessage getMessage() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }
}
