package unnamed;

public final class WrappedSource extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
   @Override
   public final dramerex.cu0 getDefaultInstanceForType() {
      return (dramerex.cu0) super.getDefaultInstanceForType();
   }


   @Override
   public final com.google.protobuf.GeneratedMessageLite.Builder clone() {
      return super.clone();
   }

   public WrappedSource(dramerex.cu0 source) {
      super(source);
   }
}
