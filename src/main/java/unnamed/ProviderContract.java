/*
 * Marker interface joining ProviderBase and NamedResultListener into one type, with no members of
 * its own.
 */
package unnamed;

public interface ProviderContract extends ProviderBase, NamedResultListener {
}
