package unnamed;

public final class ProtoWrapper extends dramerex.au0 {
   public ProtoWrapper(final dramerex.cu0 generatedMessageBase) {
      super(generatedMessageBase);
   }
}
