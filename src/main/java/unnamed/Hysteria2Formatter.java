package unnamed;

import com.belvetec.ang.dto.ProfileItem;
import com.google.gson.JsonObject;

/** The hysteria2 share body, and the hysteria2 client config that exports next to the core config. */
public final class Hysteria2Formatter {
    public static final Hysteria2Formatter a = new Hysteria2Formatter();

    public String h(ProfileItem item) {
        String obfs = item.getObfsPassword();
        return ShareQuery.body(item, item.getPassword(), ShareQuery.map("sni", item.getSni(), "insecure", Boolean.TRUE.equals(item.getAllowInsecure()) ? "1" : "0",
                "obfs", obfs == null || obfs.isEmpty() ? null : "salamander", "obfs-password", obfs, "pinSHA256", item.getPinSHA256(), "mport", item.getPortRange()));
    }

    /** The client config: server, auth, TLS, obfuscation and a SOCKS listener on the local port. */
    public static JsonObject g(ProfileItem item, Integer localPort) {
        JsonObject o = new JsonObject();
        String ports = item.getPortRange();
        o.addProperty("server", item.getServer() + ":" + (ports == null || ports.isEmpty() ? item.getServerPort() : ports));
        o.addProperty("auth", item.getPassword());
        JsonObject tls = new JsonObject();
        tls.addProperty("sni", item.getSni());
        tls.addProperty("insecure", Boolean.TRUE.equals(item.getAllowInsecure()));
        o.add("tls", tls);
        String obfs = item.getObfsPassword();
        if (obfs != null && !obfs.isEmpty()) {
            JsonObject salamander = new JsonObject();
            salamander.addProperty("password", obfs);
            JsonObject ob = new JsonObject();
            ob.addProperty("type", "salamander");
            ob.add("salamander", salamander);
            o.add("obfs", ob);
        }
        JsonObject socks = new JsonObject();
        socks.addProperty("listen", "127.0.0.1:" + localPort);
        o.add("socks5", socks);
        return o;
    }
}
