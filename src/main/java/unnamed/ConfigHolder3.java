/*
 * Mutable holder for a single ConfigState reference, which stays null until it is assigned.
 */
package unnamed;

public final class ConfigHolder3 {
  public ConfigState config;
}
