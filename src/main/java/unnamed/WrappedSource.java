package unnamed;

public final class WrappedSource extends BaseBuilder implements SourceProvider {
   @Override
   public final SourceMessage getSource() {
      return super.source;
   }


   @Override
   public final Object clone() {
      return this.copy();
   }

   public WrappedSource(SourceMessage source) {
      super(source);
   }
}
