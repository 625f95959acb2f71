/*
 * Each call builds a new ConfigEntry named internal.platform with one child entry, getVersion, and
 * returns it.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PlatformVersionCallable implements Callable {
    @Override  // java.util.concurrent.Callable
    public final Object call() {
        ScriptCommand platform = new ConfigEntry(4, "internal.platform");
        ConfigEntry getVersion = new ConfigEntry(0, "getVersion");
        platform.children.put("getVersion", getVersion);
        return platform;
    }
}
