/*
 * Three routing choices: default, tunnel or physical.
 */
package unnamed;

public enum RoutingMode {
    DEFAULT,
    TUNNEL,
    PHYSICAL,
}
