/*
 * Two age groups; declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum AgeGroup {
    OLD,
    NEW
}
