package unnamed;

public final class ForwardingWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ForwardingWrapper(dramerex.cu0 request) {
        super(request);
    }
}
