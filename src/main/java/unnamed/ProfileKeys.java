package unnamed;

import com.belvetec.ang.dto.ProfileItem;

/** Keys telling profiles apart: the address (type, server, port) and the full key with the credentials and transport. */
public final class ProfileKeys {
    public static String addressKey(ProfileItem item) {
        String server = item.getServer();
        if (server == null || server.trim().isEmpty()) return null;
        return item.getConfigType() + "|" + server.trim().toLowerCase() + "|" + item.getServerPort();
    }

    public static String b(ProfileItem item) {
        String address = addressKey(item);
        if (address == null) return null;
        return address + "|" + item.getPassword() + "|" + item.getMethod() + "|" + item.getNetwork() + "|" + item.getSecurity() + "|" + item.getPath() + "|" + item.getHost() + "|" + item.getSni();
    }

    public static String uniqueKey(ProfileItem item) { return b(item); }
    public static String keyOf(ProfileItem item) { return b(item); }

    /** The same server: same full key and remarks. */
    public static boolean isSameProfile(ProfileItem a, ProfileItem b) {
        String key = b(a);
        return key != null && key.equals(b(b)) && java.util.Objects.equals(a.getRemarks(), b.getRemarks());
    }
}
