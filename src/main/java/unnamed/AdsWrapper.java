/*
 * Concrete subclass that only hands its delegate to the com.google.protobuf.GeneratedMessageLite.Builder constructor.
 */
package unnamed;

public final class AdsWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdsWrapper(com.google.protobuf.GeneratedMessageLite delegate) {
        super(delegate);
    }
}
