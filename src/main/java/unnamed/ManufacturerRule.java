/*
 * Holds a value-style rule that matches the device maker from Build.MANUFACTURER against a set of
 * names, gated by an enabled flag and a positive minMajor. isApplicable reads the current
 * manufacturer, lower-cases it and checks set membership. equals, hashCode and toString all use
 * the same three final fields, so two rules with equal fields compare and hash alike.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;
import java.util.Set;

public final class ManufacturerRule {
   public final boolean enabled;
   public final long minMajor;
   /**
    * Looked up with the trimmed, Locale.ROOT lower-cased manufacturer, so entries need to be
    * lower-case to ever match.
    */
   public final Set manufacturers;

   static {
      new ManufacturerRule(false, 0L, java.util.Collections.EMPTY_SET);
   }

   public ManufacturerRule(boolean enabled, long minMajor, Set manufacturers) {
      this.enabled = enabled;
      this.minMajor = minMajor;
      this.manufacturers = manufacturers;
   }

   public final boolean isApplicable() {
      String manufacturer = Build.MANUFACTURER;
      boolean applicable = false;
      // A disabled rule, or a minMajor of zero or below, returns false whatever the manufacturer;
      // minMajor is only tested for being positive, never compared with a version.
      if (this.enabled && this.minMajor > 0L) {
         String normalized;
         label40: {
            if (manufacturer != null) {
               String trimmed = StringUtils.trim(manufacturer).toString();
               if (trimmed != null) {
                  Locale locale = Locale.ROOT;
                  trimmed = trimmed.toLowerCase(locale);
                  trimmed.getClass();
                  normalized = trimmed;
                  break label40;
               }
            }

            normalized = null;
         }

         manufacturer = normalized;
         if (normalized == null) {
            // A null manufacturer is replaced before the lookup, so contains is never called with
            // null.
            manufacturer = "";
         }

         return this.manufacturers.contains(manufacturer);
      } else {
         return applicable;
      }
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof ManufacturerRule) {
            ManufacturerRule rule = (ManufacturerRule)other;
            if (this.enabled == rule.enabled && this.minMajor == rule.minMajor && this.manufacturers.equals(rule.manufacturers)) {
               return true;
            }
         }

         return false;
      }
   }

   public final int hashCode() {
      int hash = Boolean.hashCode(this.enabled);
      long minMajor = this.minMajor;
      // Mixes minMajor into the flag's hash, then adds the set's hash, covering exactly the fields
      // equals compares.
      hash = StringHelpers.hashLongCombine(hash * 31, minMajor, 31);
      return this.manufacturers.hashCode() + hash;
   }

   public final String toString() {
      boolean enabled = this.enabled;
      long minMajor = this.minMajor;
      Set manufacturers = this.manufacturers;
      StringBuilder builder = new StringBuilder("Rule(enabled=");
      builder.append(enabled);
      builder.append(", minMajor=");
      builder.append(minMajor);
      builder.append(", manufacturers=");
      builder.append(manufacturers);
      builder.append(")");
      return builder.toString();
   }
}
