/*
 * Saves a batch of parsed subscription profiles and records which saved ids relate to the
 * currently selected profile. invoke walks the entries backward, saves each profile and its raw
 * payload, and adds the new id to importedNames. When a selection exists, ids of the same profile
 * go to matchedNames, and ids with the same type and address key go to identicalNames. The three
 * caller-supplied sets are filled in place, in processing order.
 */
package unnamed;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class SubscriptionImportTask implements Clock {
    public final List profileEntries;
    public final boolean rawImport;
    public final LinkedHashSet importedNames;
    public final SelectionState profileHolder;
    public final LinkedHashSet matchedNames;
    public final LinkedHashSet identicalNames;

    public SubscriptionImportTask(List profileEntries, boolean rawImport, LinkedHashSet importedNames, SelectionState profileHolder, LinkedHashSet matchedNames, LinkedHashSet identicalNames) {
        this.profileEntries = profileEntries;
        this.rawImport = rawImport;
        this.importedNames = importedNames;
        this.profileHolder = profileHolder;
        this.matchedNames = matchedNames;
        this.identicalNames = identicalNames;
    }

    @Override
    public final Object invoke() {
        Iterator iterator = new GroupList(this.profileEntries).iterator();
        while (true) {
            // The GroupList iterator is cast on each pass, so it must be a ReversedListIterator.
            // The walk uses its delegate's hasPrevious and previous, moving backward.
            ReversedListIterator reversedIterator = (ReversedListIterator) iterator;
            if (!reversedIterator.delegate.hasPrevious()) {
                return kotlin.Unit.INSTANCE;
            }
            ParsedProfile entry = (ParsedProfile) reversedIterator.delegate.previous();
            // Raw imports go through insertProfile with the extra true flag, and other imports
            // through saveProfile. A blank id from either one stops the whole import.
            String profileId = this.rawImport ? ProfileManager.insertProfile(entry.profile, "", true) : ProfileManager.saveProfile(entry.profile, "");
            if (StringUtils.isBlank(profileId)) {
                Logger2.error("Subscription profile journal invalidation failed before import", null);
                return null;
            }
            if (this.rawImport) {
                ProfileManager.storeRawConfig(profileId, entry.payload);
            } else if (!ProfileManager.tryStoreRawConfig(profileId, entry.payload)) {
                ProfileManager.removeProfile(profileId);
                Logger2.error("Failed to persist imported raw server profile: ".concat(profileId), null);
                return null;
            }
            this.importedNames.add(profileId);
            // b holds the current selection. When it is null the matching steps are skipped and
            // only importedNames grows.
            ProfileItem selectedProfile = this.profileHolder.b;
            if (selectedProfile != null) {
                ProfileItem importedProfile = entry.profile;
                if (ProfileKeys.isSameProfile(importedProfile, selectedProfile)) {
                    this.matchedNames.add(profileId);
                }
                if (importedProfile.getType() == selectedProfile.getType()) {
                    String fingerprint = ProfileKeys.addressKey(importedProfile);
                    // An id is added only when the imported profile's address key is non-null and
                    // equal to the selected profile's key.
                    if (fingerprint != null && fingerprint.equals(ProfileKeys.addressKey(selectedProfile))) {
                        this.identicalNames.add(profileId);
                    }
                }
            }
        }
    }
}
