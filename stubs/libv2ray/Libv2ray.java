// Stand-in for the Go proxy core (libv2ray), which no toolchain here builds. Delay tests time a real
// HTTP connection to the given URL; the system property libv2ray.test.url (if set) replaces that URL.
package libv2ray;

import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;

public abstract class Libv2ray {
    public static volatile String envPath;

    public static void initCoreEnv(String path, String key) {
        envPath = path;
    }

    public static void initV2Env(String path) {
        envPath = path;
    }

    public static String checkVersionX() {
        return "Lib v0 (stand-in)";
    }

    public static CoreController newCoreController(CoreCallbackHandler handler) {
        return new CoreController(handler);
    }

    public static long measureOutboundDelay(String configJson, String url) throws Exception {
        new JSONObject(configJson);
        return timeConnection(url);
    }

    static long timeConnection(String url) throws Exception {
        String target = System.getProperty("libv2ray.test.url", url);
        long start = System.nanoTime();
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setUseCaches(false);
        try {
            int code = conn.getResponseCode();
            if (code != 204 && code != 200) throw new Exception("status: " + code);
            return (System.nanoTime() - start) / 1000000L;
        } finally {
            conn.disconnect();
        }
    }
}
