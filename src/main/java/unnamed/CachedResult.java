/*
 * Holds a key, a value, the time in milliseconds at which the value was completed and an epoch, as
 * one immutable record. Two records are equal only when all four parts match, and hashCode and
 * toString are built from the same four parts.
 */
package unnamed;

public final class CachedResult {
   /**
    * May be null: equals compares it with Intrinsics.areEqual and hashCode uses 0 for it.
    */
   public final Object key;
   /**
    * Must not be null, since equals and hashCode call methods on it directly.
    */
   public final Object value;
   public final long completedAtMillis;
   public final long epoch;

   public CachedResult(Object key, Object value, long completedAtMillis, long epoch) {
      this.key = key;
      this.value = value;
      this.completedAtMillis = completedAtMillis;
      this.epoch = epoch;
   }

   public final boolean equals(Object other) {
      if (this != other) {
         matched: {
            if (other instanceof CachedResult) {
               CachedResult result = (CachedResult)other;
               // The key is compared null-safely, the value with equals, and both longs by exact
               // equality.
               if (kotlin.jvm.internal.Intrinsics.areEqual(this.key, result.key) && this.value.equals(result.value) && this.completedAtMillis == result.completedAtMillis && this.epoch == result.epoch) {
                  break matched;
               }
            }

            return false;
         }
      }

      return true;
   }

   public final int hashCode() {
      Object keyValue = this.key;
      int hash;
      if (keyValue == null) {
         hash = 0;
      } else {
         hash = keyValue.hashCode();
      }

      // The key hash is multiplied by 31 and added to the value hash, the sum is multiplied by 31,
      // and completedAtMillis is then folded in through StringHelpers.hashLongCombine before the
      // epoch's Long.hashCode is added.
      int combined = StringHelpers.hashLongCombine((this.value.hashCode() + hash * 31) * 31, this.completedAtMillis, 31);
      return Long.hashCode(this.epoch) + combined;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("CachedResult(key=");
      builder.append(this.key);
      builder.append(", value=");
      builder.append(this.value);
      builder.append(", completedAtMillis=");
      builder.append(this.completedAtMillis);
      builder.append(", epoch=");
      builder.append(this.epoch);
      builder.append(")");
      return builder.toString();
   }
}
