/*
 * Immutable triple of a from-type, a to-type and the ValueFactory paired with them.
 */
package unnamed;

public final class TypeBinding {
    public final ValueFactory converter;
    public final Class fromType;
    public final Class toType;

    public TypeBinding(Class cls, Class cls2, ValueFactory valueFactory) {
        this.converter = valueFactory;
        this.fromType = cls;
        this.toType = cls2;
    }
}
