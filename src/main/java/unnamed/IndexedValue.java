/*
 * Immutable pair of a CameraCharacteristicsProvider and an int index; its constructor takes the
 * value first.
 */
package unnamed;

public final class IndexedValue {
   public final int index;
   public final CameraCharacteristicsProvider value;

   public IndexedValue(CameraCharacteristicsProvider obj, int i) {
      this.index = i;
      this.value = obj;
   }
}
