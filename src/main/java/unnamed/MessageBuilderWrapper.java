/*
 * Exposes the wrapped GeneratedMessage through MessageOrBuilder, and clone returns the
 * superclass's cloneBuilder result.
 */
package unnamed;

public final class MessageBuilderWrapper extends AbstractMessageWrapper implements MessageOrBuilder {
   @Override
   public final GeneratedMessage getMessage() {
      return this.message;
   }

   @Override
   public final Object clone() {
      return this.cloneBuilder();
   }

   public MessageBuilderWrapper(GeneratedMessage message) {
      super(message);
   }
}
