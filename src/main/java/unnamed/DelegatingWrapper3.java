package unnamed;

public final class DelegatingWrapper3 extends com.google.protobuf.GeneratedMessageLite.Builder {
    public DelegatingWrapper3(dramerex.cu0 message) {
        super(message);
    }
}
