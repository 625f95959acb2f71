package unnamed;

public final class ForwardingCallback extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ForwardingCallback(dramerex.cu0 wrapped) {
        super(wrapped);
    }
}
