/*
 * Marker annotation with no members and no @Retention, so class-file retention.
 */
package unnamed;

public @interface Retained {
}
