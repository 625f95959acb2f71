/*
 * Builder that passes the given message to the protobuf-lite GeneratedMessageLite.Builder
 * constructor.
 */
package unnamed;

public final class ProtoWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
   public ProtoWrapper(final com.google.protobuf.GeneratedMessageLite generatedMessageBase) {
      super(generatedMessageBase);
   }
}
