/*
 * Holds a MessageValue, exposes it through getDelegate, and delegates clone() to the inherited
 * copy().
 */
package unnamed;

public final class CloneableDelegateB extends DelegateHolder implements DelegateSource {
   public CloneableDelegateB(MessageValue message) {
      super(message);
   }

   @Override
   public final MessageValue getDelegate() {
      return delegate;
   }

   @Override
   public final Object clone() {
      return copy();
   }
}
