/*
 * GeneratedMessageLite builder constructed on the given message. Its overrides only forward to the
 * superclass, and getDefaultInstanceForType narrows the result with a cast.
 */
package unnamed;

public final class WrappedSource extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
   @Override
   public final com.google.protobuf.GeneratedMessageLite getDefaultInstanceForType() {
      return (com.google.protobuf.GeneratedMessageLite) super.getDefaultInstanceForType();
   }


   @Override
   public final com.google.protobuf.GeneratedMessageLite.Builder clone() {
      return super.clone();
   }

   public WrappedSource(com.google.protobuf.GeneratedMessageLite source) {
      super(source);
   }
}
