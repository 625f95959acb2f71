/*
 * Protobuf builder that just hands its message to the superclass.
 */
package unnamed;

public final class DelegatingWrapper3 extends com.google.protobuf.GeneratedMessageLite.Builder {
    public DelegatingWrapper3(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
