package unnamed;

/** Names the class whose constants a kind of lookup covers (ContentTransferEncoding.TYPE_TOKEN). */
public final class TypeInfo {
    public final int kind;
    public final Class type;

    public TypeInfo(int kind, Class type) {
        this.kind = kind;
        this.type = type;
    }
}
