package unnamed;

public final class AdsBaseWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
   public AdsBaseWrapper(dramerex.cu0 builder) {
      super(builder);
   }
}
