/*
 * Six network-policy constants; the static block pairs 0 to 4 with the first five in declaration
 * order and -1 with UNRECOGNIZED.
 */
package unnamed;

import android.util.SparseArray;

public enum NetworkPolicy {
   DEFAULT,
   UNMETERED_ONLY,
   UNMETERED_OR_DAILY,
   FAST_IF_RADIO_AWAKE,
   NEVER,
   UNRECOGNIZED;

   static {
      // Number-to-constant table; it is built here but not kept.
      SparseArray lookup = new SparseArray<>();
      lookup.put(0, DEFAULT);
      lookup.put(1, UNMETERED_ONLY);
      lookup.put(2, UNMETERED_OR_DAILY);
      lookup.put(3, FAST_IF_RADIO_AWAKE);
      lookup.put(4, NEVER);
      lookup.put(-1, UNRECOGNIZED);
   }

   NetworkPolicy() {
   }
}
