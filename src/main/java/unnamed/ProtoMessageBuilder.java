package unnamed;

public final class ProtoMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ProtoMessageBuilder(dramerex.cu0 message) {
        super(message);
    }
}
