package unnamed;

import com.belvetec.ang.handler.MmkvManager;

/** The local proxy the running core offers: HTTP port (SOCKS port + 1) and the SOCKS credentials. */
public final class ProxySettings {
    /** The local HTTP proxy port while the core runs, else null. */
    public static Integer n() {
        if (!VpnManager2.isRunning()) return null;
        try {
            return Integer.parseInt(MmkvManager.settings().decodeString("pref_socks_port", "10808")) + 1;
        } catch (NumberFormatException e) {
            return 10809;
        }
    }

    public static String q() { return MmkvManager.settings().decodeString("pref_socks_username", null); }

    public static String o() { return MmkvManager.settings().decodeString("pref_socks_password", null); }
}
