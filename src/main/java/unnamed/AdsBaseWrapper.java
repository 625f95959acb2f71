package unnamed;

public final class AdsBaseWrapper extends dramerex.au0 {
   public AdsBaseWrapper(dramerex.cu0 builder) {
      super(builder);
   }
}
