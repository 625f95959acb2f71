/*
 * Three constants whose ordinals are 0, 1 and 2 in declaration order.
 */
package unnamed;

public enum VariantMode {
    NONE,
    SFA,
    ECFG6
}
