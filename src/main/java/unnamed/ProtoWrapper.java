package unnamed;

public final class ProtoWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
   public ProtoWrapper(final dramerex.cu0 generatedMessageBase) {
      super(generatedMessageBase);
   }
}
