/*
 * Builder subclass that only forwards the given message to GeneratedMessageLite.Builder.
 */
package unnamed;

public final class AdsBaseWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
   public AdsBaseWrapper(com.google.protobuf.GeneratedMessageLite builder) {
      super(builder);
   }
}
