/*
 * A protobuf lite builder whose only behaviour is passing its base message to the superclass.
 */
package unnamed;

public final class AdSdkDelegate extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdSdkDelegate(com.google.protobuf.GeneratedMessageLite base) {
        super(base);
    }
}
