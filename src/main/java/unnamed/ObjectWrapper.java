/*
 * Final ValueHolder subtype that only forwards its item to the parent constructor.
 */
package unnamed;

public final class ObjectWrapper extends ValueHolder {
   public ObjectWrapper(Object item) {
      super(item);
   }
}
