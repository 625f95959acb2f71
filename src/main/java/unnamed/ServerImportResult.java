/*
 * Records the outcome of a server import as an imported count, an accessible count and a flag for
 * when no configuration was available. It is immutable and compared by value, with equals and
 * hashCode both using all three fields.
 */
package unnamed;

public final class ServerImportResult {
   public final int importedCount;
   public final int accessibleCount;
   public final boolean configurationUnavailable;
   /**
    * Has zero counts like unavailable(), but its flag is false, so the two never compare equal.
    */
   public static final ServerImportResult EMPTY = new ServerImportResult(0, 0, false);

   /**
    * Leaves configurationUnavailable false.
    */
   public ServerImportResult(int importedCount, int accessibleCount) {
      this(importedCount, accessibleCount, false);
   }

   public ServerImportResult(int importedCount, int accessibleCount, boolean configurationUnavailable) {
      this.importedCount = importedCount;
      this.accessibleCount = accessibleCount;
      this.configurationUnavailable = configurationUnavailable;
   }

   public static final ServerImportResult unavailable() {
      return new ServerImportResult(0, 0, true);
   }

   public final int getImportedCount() {
      return this.importedCount;
   }

   public final int getAccessibleCount() {
      return this.accessibleCount;
   }

   public final boolean isConfigurationUnavailable() {
      return this.configurationUnavailable;
   }

   public final boolean isFullyImported() {
      boolean imported;
      // Both counts must be positive: (3, 0) gives false and (3, 2) gives true.
      if (this.importedCount > 0 && this.accessibleCount > 0) {
         imported = true;
      } else {
         imported = false;
      }

      return imported;
   }

   public String toString() {
      // The label that is built begins with FreeServerImportResult, not with the class name.
      return StringHelpers.appendBooleanToBuilder(StringHelpers.newBuilderIntStringIntString(this.importedCount, "FreeServerImportResult(importedCount=", this.accessibleCount, ", accessibleCount=", ", configurationUnavailable="), this.configurationUnavailable, ")");
   }

   public int hashCode() {
      // The imported count's hash times 31 is combined with the accessible count through
      // UrlFormatter.hashCombine, and the flag's Boolean hash is then added.
      int hash = Integer.hashCode(this.importedCount) * 31;
      int combined = UrlFormatter.hashCombine(this.accessibleCount, hash, 31);
      return Boolean.hashCode(this.configurationUnavailable) + combined;
   }

   public boolean equals(Object other) {
      boolean same;
      if (this != other) {
         matched: {
            if (other instanceof ServerImportResult) {
               ServerImportResult result = (ServerImportResult)other;
               if (this.importedCount == result.importedCount && this.accessibleCount == result.accessibleCount && this.configurationUnavailable == result.configurationUnavailable) {
                  break matched;
               }
            }

            same = false;
            return same;
         }
      }

      same = true;
      return same;
   }
}
