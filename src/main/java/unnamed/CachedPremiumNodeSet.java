/*
 * Immutable value that pairs a content string with a validity deadline in milliseconds, and
 * compares, hashes and prints itself using both fields.
 */
package unnamed;

public final class CachedPremiumNodeSet {
   public final String content;
   public final long validUntilMillis;

   public CachedPremiumNodeSet(long validUntilMillis, String content) {
      this.content = content;
      this.validUntilMillis = validUntilMillis;
   }

   /**
    * The same reference is equal at once; otherwise the other object must be of this class with
    * equal content and an identical deadline.
    */
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CachedPremiumNodeSet) {
            CachedPremiumNodeSet that = (CachedPremiumNodeSet)other;
            if (!this.content.equals(that.content) || this.validUntilMillis != that.validUntilMillis) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public final int hashCode() {
      // For example, a deadline of 5 and a content hash of 2 give 5 + 2 * 31 = 67.
      return Long.hashCode(this.validUntilMillis) + this.content.hashCode() * 31;
   }

   public final String toString() {
      return "CachedPremiumNodeSet(content=" + this.content + ", validUntilMillis=" + this.validUntilMillis + ")";
   }
}
