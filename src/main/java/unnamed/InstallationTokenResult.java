/*
 * Immutable value holding an installation token with its expiry and creation timestamps. It
 * supplies value-based equality, a matching hash and a readable string form.
 */
package unnamed;

public final class InstallationTokenResult {
   public final String token;
   public final long tokenExpirationTimestamp;
   public final long tokenCreationTimestamp;

   /**
    * The argument order differs from the field order: expiration timestamp first, then token, then
    * creation timestamp.
    */
   public InstallationTokenResult(long tokenExpirationTimestamp, String token, long tokenCreationTimestamp) {
      this.token = token;
      this.tokenExpirationTimestamp = tokenExpirationTimestamp;
      this.tokenCreationTimestamp = tokenCreationTimestamp;
   }

   @Override
   public final boolean equals(Object obj) {
      boolean result = true;
      if (obj == this) {
         return true;
      } else if (obj instanceof InstallationTokenResult) {
         InstallationTokenResult other = (InstallationTokenResult) obj;
         // Two results are equal only when the token text and both timestamps all match.
         if (this.token.equals(other.token)
            && this.tokenExpirationTimestamp == other.tokenExpirationTimestamp
            && this.tokenCreationTimestamp == other.tokenCreationTimestamp) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Each part is folded in with multiplier 1000003 and XOR. Each long is reduced to an int by
      // XORing its high and low 32 bits, so 4294967296 folds to 1. Results equal under equals
      // therefore hash equally.
      int tokenHash = this.token.hashCode() ^ 1000003;
      long value = this.tokenExpirationTimestamp;
      int expirationHash = (int) (value ^ value >>> 32);
      value = this.tokenCreationTimestamp;
      int creationHash = (int) (value ^ value >>> 32);
      return ((tokenHash * 1000003 ^ expirationHash) * 1000003 ^ creationHash);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("InstallationTokenResult{token=").append(this.token);
      builder = builder.append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp).append(", tokenCreationTimestamp=");
      // The helper appends the creation timestamp and the closing brace and returns the finished
      // string.
      return FormatUtils.appendLong(builder, this.tokenCreationTimestamp, "}");
   }
}
