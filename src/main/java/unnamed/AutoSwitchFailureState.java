/*
 * Mutable pair of a failure count and the time of the last failure, compared and hashed by both
 * fields.
 */
package unnamed;

public final class AutoSwitchFailureState {
   public int failureCount;
   public long lastFailureAtMillis;

   @Override
   public final String toString() {
      return "AutoSwitchFailureState(failureCount=" + this.failureCount + ", lastFailureAtMillis=" + this.lastFailureAtMillis + ')';
   }

   @Override
   public final int hashCode() {
      // Example: count 2 and time 0 hash to 2*31 + 0 = 62. Both fields are mutable, so changing
      // one while the object is a set element or map key strands it.
      return Integer.hashCode(this.failureCount) * 31 + Long.hashCode(this.lastFailureAtMillis);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AutoSwitchFailureState)) {
         return false;
      } else {
         AutoSwitchFailureState that = (AutoSwitchFailureState)other;
         if (this.failureCount != that.failureCount) {
            return false;
         } else {
            return this.lastFailureAtMillis == that.lastFailureAtMillis;
         }
      }
   }
}
