/*
 * Marker interface that adds no members to ConfigSourceBase.
 */
package unnamed;

public interface RemoteConfigSource extends ConfigSourceBase {
}
