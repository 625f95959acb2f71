/*
 * Builder that hands its starting message to the protobuf-lite base builder.
 */
package unnamed;

public final class ProtoMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ProtoMessageBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
