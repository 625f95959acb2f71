package unnamed;

import com.belvetec.ang.dto.ProfileItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class ProfileGroup {
   public final String groupId;
   public final LinkedHashSet keys;
   public final KeyMapBuilder index;

   public ProfileGroup(String groupId, ArrayList entries, List order) {
      this.groupId = groupId;
      LinkedHashSet keySet = new LinkedHashSet();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         keySet.add((String)((Pair)iterator.next()).first);
      }

      this.keys = keySet;
      List orderKeys = ListUtil.toMutableList(ListUtil.toLinkedSet(ListUtil.filterNotNullItems((Iterable)order)));
      KeyMapBuilder builder = new KeyMapBuilder();

      Iterator sorted = ListUtil.sortedWith((Iterable)entries, new KeyComparator(9, orderKeys)).iterator();

      while(sorted.hasNext()) {
         Pair entry = (Pair)sorted.next();
         String key = (String)entry.first;
         ProfileItem item = (ProfileItem)entry.second;
         ProfileKey profileKey = this.toKey(item);
         if (profileKey != null) {
            builder.putIfAbsent(profileKey, new ProfileRef(item.getDisplayName(), key));
         }
      }

      this.index = builder.build();
   }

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
