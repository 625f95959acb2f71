/*
 * Marker annotation with no members, kept in class files only under the default retention.
 */
package unnamed;

public @interface Internal {}
