/*
 * Protobuf-lite builder that starts from the message instance given to its constructor.
 */
package unnamed;

public final class AdSdkWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdSdkWrapper(com.google.protobuf.GeneratedMessageLite adRequestBuilder) {
        super(adRequestBuilder);
    }
}
