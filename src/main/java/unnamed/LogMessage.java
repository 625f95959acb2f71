/*
 * Log event carrying one text content; it is compared and hashed by that text alone and printed as
 * Log{content=...}.
 */
package unnamed;

public final class LogMessage extends LogEvent {
   public final String content;

   public LogMessage(String content) {
      this.content = content;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         boolean result;
         if (other instanceof LogMessage) {
            result = this.content.equals(((LogMessage) ((LogEvent) other)).content);
         } else {
            result = false;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      // 0xf4243 equals 1000003 and is XORed with the content hash, so equal contents give equal
      // hashes.
      return this.content.hashCode() ^ 0xf4243;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Log{content=");
      return StringBuilderUtils.appendAndBuild(this.content, "}", builder);
   }
}
