package unnamed;

/** Names the key class whose constant instances a contact-card parameter may take (kind 0: key types). */
public final class KeyTypeFactory {
    public final int kind;
    public final Class keyClass;

    public KeyTypeFactory(int kind, Class keyClass) {
        this.kind = kind;
        this.keyClass = keyClass;
    }
}
