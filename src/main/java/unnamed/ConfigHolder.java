/*
 * Immutable holder for a single KeyList reference, set once at construction.
 */
package unnamed;

public final class ConfigHolder {
	public final KeyList config;
	public ConfigHolder(KeyList config) {
		this.config = config;
	}
}
