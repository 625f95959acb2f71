package dramerex;

/** The short name the compiled message builders use for protobuf-lite's message builder (served protobuf-java). */
public abstract class au0 extends com.google.protobuf.GeneratedMessageLite.Builder {
    protected au0(cu0 defaultInstance) {
        super(defaultInstance);
    }
}
