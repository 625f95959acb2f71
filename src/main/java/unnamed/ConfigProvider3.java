/*
 * Interface for any source that hands out a ProvidedConfig through getConfig.
 */
package unnamed;

public interface ConfigProvider3 {
    ProvidedConfig getConfig();
}
