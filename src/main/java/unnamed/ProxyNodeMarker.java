/*
 * Declares a marker interface with no members of its own, inheriting only from MarkerBase.
 */
package unnamed;

public interface ProxyNodeMarker extends MarkerBase {
}
