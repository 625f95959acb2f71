/*
 * Pair of final fields, a set and an optional CertificateChainCleaner, with value equality on
 * both. EMPTY holds an empty set built through ListUtil.toSet and no owner.
 */
package unnamed;

import java.util.ArrayList;
import okhttp3.internal.tls.CertificateChainCleaner;
import java.util.Set;

public final class KeySetHolder {
   public static final KeySetHolder EMPTY;
   public final Set items;
   public final CertificateChainCleaner owner;


   static {
       ArrayList list = new ArrayList<>();
       EMPTY = new KeySetHolder(ListUtil.toSet(list), null);
   }

   public KeySetHolder(Set items, CertificateChainCleaner owner) {
       this.items = items;
       this.owner = owner;
   }


   @Override
   public final boolean equals(Object o) {
      // Any object that is not a KeySetHolder, including null, is unequal.
      if (o instanceof KeySetHolder) {
         KeySetHolder other = (KeySetHolder)o;
         if (other.items.equals(this.items) && CheckUtils.areEqual(other.owner, this.owner)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int itemsHash = this.items.hashCode();
      CertificateChainCleaner owner = this.owner;
      int ownerHash;
      if (owner != null) {
         ownerHash = owner.hashCode();
      } else {
         ownerHash = 0;
      }

      // A null owner hashes as 0. With an empty set, whose Set hash is 0, EMPTY hashes to (0 +
      // 1517) * 41 = 62197.
      return (itemsHash + 1517) * 41 + ownerHash;
   }
}
