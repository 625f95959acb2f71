package unnamed;

import com.belvetec.ang.dto.ProfileItem;

/** The links of the latest import by profile key, for finding the link a stored profile came from. */
public final class ProfileJournal {
    public static final java.util.LinkedHashMap<String, String> links = new java.util.LinkedHashMap<String, String>() {
        @Override protected boolean removeEldestEntry(java.util.Map.Entry<String, String> eldest) { return size() > 1000; }
    };

    public static synchronized void record(ProfileItem item, String link) {
        String key = ProfileKeys.b(item);
        if (key != null) links.put(key, link);
    }
}
