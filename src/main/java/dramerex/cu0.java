package dramerex;

/** The short name the compiled message builders use for protobuf-lite's message base (served protobuf-java). */
public abstract class cu0 extends com.google.protobuf.GeneratedMessageLite {
}
