/*
 * Entry key type carrying an id, a MIME type and a file extension; the static block creates three
 * instances, the X509 one with no extension.
 */
package unnamed;

public final class NameEntryKey extends EntryKey {

    public static final KeyTypeFactory FACTORY = new KeyTypeFactory(0, NameEntryKey.class);

    static {
        new NameEntryKey("PGP", "application/pgp-keys", "pgp");
        new NameEntryKey("GPG", "application/gpg", "gpg");
        new NameEntryKey("X509", "application/x509", null);
    }

    public NameEntryKey(String id, String mimeType, String extension) {
        super(id, mimeType, extension);
    }
}
