package unnamed;

public final class RequestHolder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public RequestHolder(dramerex.cu0 generatedMessageLite) {
        super(generatedMessageLite);
    }
}
