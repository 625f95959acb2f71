/*
 * Protobuf-lite builder subclass that starts from the given message and adds no behavior.
 */
package unnamed;

public final class ObservableWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ObservableWrapper(com.google.protobuf.GeneratedMessageLite source) {
        super(source);
    }
}
