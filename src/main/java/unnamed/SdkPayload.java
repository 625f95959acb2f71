/*
 * Protobuf lite builder that only hands the given message to its superclass.
 */
package unnamed;

public final class SdkPayload extends com.google.protobuf.GeneratedMessageLite.Builder {
    public SdkPayload(com.google.protobuf.GeneratedMessageLite model){
        super(model);
    }
}
