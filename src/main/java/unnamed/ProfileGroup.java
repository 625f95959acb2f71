/*
 * Indexes the profiles of one subscription group. The constructor records every entry key and
 * sorts the entries by their position in a caller-given order list. It then maps each profile's
 * ProfileKey to a RetainedIdentity of its added time and entry key, keeping the first entry per
 * key. toKey decides which profiles take part.
 */
package unnamed;

import com.belvetec.ang.dto.ProfileItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class ProfileGroup {
   public final String groupId;
   public final LinkedHashSet keys;
   public final java.util.LinkedHashMap index;

   public ProfileGroup(String groupId, ArrayList entries, List order) {
      this.groupId = groupId;
      LinkedHashSet keySet = new LinkedHashSet();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         keySet.add((String)((kotlin.Pair)iterator.next()).getFirst());
      }

      this.keys = keySet;
      // Nulls and duplicates are removed from the order keys before lookup.
      List orderKeys = ListUtil.toMutableList(ListUtil.toLinkedSet(ListUtil.filterNotNullItems((Iterable)order)));
      java.util.LinkedHashMap builder = new java.util.LinkedHashMap();

      // Entries whose key is missing from the order list get index -1 and sort before all listed
      // ones. With order [b, a] and entries a, b, c, the result is c, b, a.
      Iterator sorted = ListUtil.sortedWith((Iterable)entries, java.util.Comparator.comparingInt(e -> orderKeys.indexOf(((kotlin.Pair) e).getFirst()))).iterator();

      while(sorted.hasNext()) {
         kotlin.Pair entry = (kotlin.Pair)sorted.next();
         String key = (String)entry.getFirst();
         ProfileItem item = (ProfileItem)entry.getSecond();
         ProfileKey profileKey = this.toKey(item);
         if (profileKey != null) {
            // putIfAbsent keeps the earliest entry in sorted order for each ProfileKey.
            builder.putIfAbsent(profileKey, new RetainedIdentity(item.getAddedTime(), key));
         }
      }

      this.index = builder;
   }

   /**
    * Returns null for a profile of another subscription or one without a derivable key. Otherwise
    * it pairs the key with the profile's enabled flag from ProfileRepository.
    */
   public final ProfileKey toKey(ProfileItem item) {
      if (!CheckUtils.areEqual(item.getSubscriptionId(), this.groupId)) {
         return null;
      } else {
         String key = ProfileKeys.keyOf(item);
         if (key == null) {
            return null;
         } else {
            ProfileRepository repository = ProfileRepository.INSTANCE;
            boolean enabled = ProfileRepository.isEnabled(item);

            return new ProfileKey(key, enabled);
         }
      }
   }

}
