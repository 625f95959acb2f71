/*
 * Builder subclass that only hands its source message to the base builder.
 */
package unnamed;

public final class SdkBridge extends com.google.protobuf.GeneratedMessageLite.Builder {

    public SdkBridge(com.google.protobuf.GeneratedMessageLite source) {
        super(source);
    }
}
