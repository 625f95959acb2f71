/*
 * Pairs a CronetProvider with a CronetConfig; equality and hashing use only the provider, so
 * entries that differ only in config collapse together in hash-based collections.
 */
package unnamed;

import org.chromium.net.CronetProvider;

public final class CronetProviderEntry {

   public CronetProvider cronetProvider;
   public CronetConfig info;

   @Override
   public final boolean equals(Object obj) {
      return obj instanceof CronetProviderEntry &&
              this.cronetProvider.equals(((CronetProviderEntry)obj).cronetProvider);
   }

   @Override
   public final int hashCode() {
      return cronetProvider.hashCode();
   }
}
