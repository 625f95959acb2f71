/*
 * Three update modes; declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum UpdateMode {
    MANUAL, GUIDED_OPTIMIZATION, GUIDED_UPDATE
}
