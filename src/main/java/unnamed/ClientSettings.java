/*
 * Holds fixed client settings: two executors (one made with false, one with true), a limiter sized
 * 4, shared singleton policies and constant limits. Only baseUrl comes from the options passed in;
 * the timeout, idle-connection count, enabled flag and buffer are fixed in the constructor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ClientSettings {
    public final ExecutorService ioExecutor = SuspendFunctions.newExecutor(false);
    public final dr0 dispatcher = wv0.a;
    public final ExecutorService blockingExecutor = SuspendFunctions.newExecutor(true);
    public final SdkHelper limiter = new SdkHelper(4);
    public final ConfigKeys retryPolicy = ConfigKeys.DEFAULT;
    public final VpnEventReporter cacheStore = VpnEventReporter.INSTANCE;
    public final ResultCallback5 timeoutPolicy = new ResultCallback5(17);
    public final int coreThreads = 4;
    public final int maxRequests = Integer.MAX_VALUE;
    public final int maxRetries = 20;
    public final String baseUrl;
    public final long timeoutMillis;
    public final int maxIdleConnections;
    public final boolean enabled;
    public final RetryCallback2 buffer;

    public ClientSettings(ClientOptions options) {
        this.baseUrl = options.baseUrl;
        // 600000 ms is ten minutes.
        this.timeoutMillis = 600000L;
        this.maxIdleConnections = 8;
        this.enabled = true;
        this.buffer = new RetryCallback2(13);
    }
}
