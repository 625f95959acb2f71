/*
 * Wraps one CryptoTask reference that is fixed when the holder is built.
 */
package unnamed;

public final class ProfileHolder {
    public final CryptoTask source;

    public ProfileHolder(CryptoTask source, int i) {
        this.source = source;
    }
}
