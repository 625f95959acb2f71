/*
 * Adds nothing to ValueKey; implementations serve wherever a ValueKey is expected.
 */
package unnamed;

public interface EventMarker extends kotlin.Function {}
