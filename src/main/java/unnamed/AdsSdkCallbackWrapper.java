/*
 * Protobuf-lite builder with no setters of its own; the constructor passes its message straight to
 * the superclass.
 */
package unnamed;

public final class AdsSdkCallbackWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdsSdkCallbackWrapper(com.google.protobuf.GeneratedMessageLite request) {
        super(request);
    }
}
