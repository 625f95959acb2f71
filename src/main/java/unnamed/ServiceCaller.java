/*
 * Turns raw key bytes into a typed object: fetch wraps them in a RAW-prefixed SerializedKey under
 * the stored name, parses it through SerializationRegistry, and asks the current PrimitiveRegistry
 * for a primitive of the stored class.
 */
package unnamed;

public class ServiceCaller {
    public final Class type;
    public final String name;
    public final MaterialType converter;

    public ServiceCaller(String str, Class cls, MaterialType materialType) {
        this.name = str;
        this.type = cls;
        this.converter = materialType;
    }

    public final Object fetch(KeyBytes keyBytes) {
        SerializedKey serializedKey = SerializedKey.create(this.name, keyBytes, this.converter, PrefixType.RAW, null);
        BaseEntry entry = SerializationRegistry.INSTANCE.parse(serializedKey);
        return ((PrimitiveRegistry) PrimitiveRegistryHolder.INSTANCE.current.get()).getPrimitive(entry, this.type);
    }
}
