/*
 * Lookup table from MappedKind ordinal to a small case number: ordinal 1 maps to 1, 3 to 2, 2 to
 * 3, and 0 to 4. Unlisted ordinals stay 0.
 */
package unnamed;

public abstract class MappedKindSwitchMap {
   public static final int[] $SwitchMap$unnamed$MappedKind = new int[MappedKind.values().length];

   static {
      try {
         // Each store has its own NoSuchFieldError catch, so one failing entry leaves the others
         // set.
         $SwitchMap$unnamed$MappedKind[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$MappedKind[3] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$MappedKind[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$MappedKind[0] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
