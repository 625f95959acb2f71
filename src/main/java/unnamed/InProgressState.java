/*
 * Utf8Utils3 whose only behaviour is printing IN_PROGRESS.
 */
package unnamed;

public final class InProgressState extends Utf8Utils3 {
   @Override
   public final String toString() {
      return "IN_PROGRESS";
   }
}
