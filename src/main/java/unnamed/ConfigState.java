/*
 * Enumerates three configuration outcomes: none, invalid config, or premium required.
 */
package unnamed;

public enum ConfigState {
    NONE,
    CONFIG_INVALID,
    PREMIUM_REQUIRED
}
