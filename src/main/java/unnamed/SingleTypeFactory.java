/*
 * Offers one adapter for requests that match its key, and kind decides how. Kind 0 needs the exact
 * raw class. Kind 1 accepts any subclass or implementation of the key class and wraps itself and
 * the raw type in a CollectionOrTypeAdapter. Other kinds need an equal TypeDescriptor, and a null
 * result means this factory does not handle the request.
 */
package unnamed;

public final class SingleTypeFactory implements AdapterFactory {
    public final int kind;
    public final ValueAdapter adapter;
    public final Object type;

    /**
     * The key must be a Class for kinds 0 and 1 and a TypeDescriptor otherwise, since create and
     * toString cast it that way.
     */
    public SingleTypeFactory(Object type, ValueAdapter valueAdapter, int kind) {
        this.kind = kind;
        this.type = type;
        this.adapter = valueAdapter;
    }

    @Override
    public final ValueAdapter create(JsonParser2 parser, TypeDescriptor typeDescriptor) {
        ValueAdapter valueAdapter = this.adapter;
        Class raw = typeDescriptor.rawType;
        Object key = this.type;
        switch (this.kind) {
            case 0:
                if (raw == ((Class) key)) {
                    return valueAdapter;
                }
                break;
            case 1:
                // Example: a key of Number.class matches a raw Integer.class here, but not under
                // kind 0.
                if (((Class) key).isAssignableFrom(raw)) {
                    return new CollectionOrTypeAdapter(this, raw);
                }
                break;
            default:
                if (typeDescriptor.equals((TypeDescriptor) key)) {
                    return valueAdapter;
                }
                break;
        }
        return null;
    }

    @Override
    public final String toString() {
        ValueAdapter valueAdapter = this.adapter;
        Object key = this.type;
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("Factory[type=");
                sb.append(((Class) key).getName());
                sb.append(",adapter=");
                sb.append(valueAdapter);
                sb.append("]");
                return sb.toString();
            case 1:
                StringBuilder hierarchySb = new StringBuilder("Factory[typeHierarchy=");
                hierarchySb.append(((Class) key).getName());
                hierarchySb.append(",adapter=");
                hierarchySb.append(valueAdapter);
                hierarchySb.append("]");
                return hierarchySb.toString();
            default:
                return super.toString();
        }
    }
}
