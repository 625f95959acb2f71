/*
 * Wraps a MessageValue, returns it from getDelegate, and implements clone() through the inherited
 * copy().
 */
package unnamed;

public final class CloneableDelegate extends DelegateHolder implements DelegateSource {
   public CloneableDelegate(MessageValue message) {
      super(message);
   }

   @Override
   public final MessageValue getDelegate() {
      return this.delegate;
   }

   @Override
   public final Object clone() {
      return this.copy();
   }
}
