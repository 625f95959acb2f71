/*
 * Holds one proxy source connection with its enabled flag, plus a replaceable cached entry.
 */
package unnamed;

public final class ProxyState {
    public final ServerConnection source;

    public final boolean enabled;
    public volatile CachedEntry cached;

    public ProxyState(ServerConnection source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }
}
