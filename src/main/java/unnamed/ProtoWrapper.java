package unnamed;

public final class ProtoWrapper extends BaseBuilder {
   public ProtoWrapper(final GeneratedMessageBase generatedMessageBase) {
      super(generatedMessageBase);
   }
}
