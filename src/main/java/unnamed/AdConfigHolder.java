/*
 * Protobuf-lite builder whose constructor only forwards the source message to its superclass.
 */
package unnamed;

public final class AdConfigHolder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdConfigHolder(com.google.protobuf.GeneratedMessageLite source) {
        super(source);
    }
}
