/*
 * Builder that changes ServerSettings fields through its static setters.
 */
package unnamed;

public final class SettingsBuilder extends GeneratedBuilder {
    public SettingsBuilder(DefaultMessage message) {
        super(message);
    }
    public final void setEnabled(boolean enabled) {
        // copyOnWrite runs before each change so the builder's instance can be changed without
        // altering a message already built from it.
        copyOnWrite();
        ServerSettings.setEnabled((ServerSettings) this.instance, enabled);
    }
    public final void setLimit(int limit) {
        copyOnWrite();
        ServerSettings.setLimit((ServerSettings) this.instance, limit);
    }
}
