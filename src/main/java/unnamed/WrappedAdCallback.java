/*
 * Protobuf-lite builder over the given message that adds nothing to GeneratedMessageLite.Builder.
 */
package unnamed;

public final class WrappedAdCallback extends com.google.protobuf.GeneratedMessageLite.Builder {
    public WrappedAdCallback(com.google.protobuf.GeneratedMessageLite cu0Var) {
        super(cu0Var);
    }
}
