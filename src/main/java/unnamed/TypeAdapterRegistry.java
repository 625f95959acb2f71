/*
 * Builds one shared registry when the class loads, with this class and ClassAdapter registered
 * under the default spec.
 */
package unnamed;

public abstract class TypeAdapterRegistry {
    public static final TypeRegistryImpl registry;

    static {
        RegistryBuilder builder = new RegistryBuilder();
        AdapterSpec spec = AdapterSpec.DEFAULT;
        builder.register(TypeAdapterRegistry.class, spec);
        builder.register(ClassAdapter.class, spec);
        registry = new TypeRegistryImpl(28, builder);
    }
}
