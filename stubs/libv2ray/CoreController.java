// Stand-in for the Go proxy core (libv2ray), which no toolchain here builds: it checks the JSON
// config the app builds, reports started/stopped through its callback and times real connections.
package libv2ray;

import org.json.JSONObject;

public class CoreController {
    private final CoreCallbackHandler handler;
    private volatile boolean running;
    private volatile String config;
    volatile SocketProtector protector;

    CoreController(CoreCallbackHandler handler) {
        this.handler = handler;
    }

    public boolean getIsRunning() {
        return running;
    }

    public void registerSocketProtector(SocketProtector protector) {
        this.protector = protector;
    }

    public void startLoop(String configJson) throws Exception {
        startLoop(configJson, 0);
    }

    public synchronized void startLoop(String configJson, int mode) throws Exception {
        if (running) return;
        JSONObject json = new JSONObject(configJson);
        if (json.optJSONArray("outbounds") == null && json.optJSONArray("inbounds") == null)
            throw new Exception("infra/conf: no inbounds or outbounds in config");
        config = configJson;
        running = true;
        handler.onEmitStatus(0, "Running");
        handler.startup();
    }

    public synchronized void stopLoop() {
        if (!running) return;
        running = false;
        config = null;
        handler.onEmitStatus(0, "Closed");
        handler.shutdown();
    }

    public long measureDelay(String url) throws Exception {
        if (!running) throw new Exception("core not running");
        return Libv2ray.timeConnection(url);
    }

    public long queryStats(String tag, String direct) {
        return 0;
    }
}
