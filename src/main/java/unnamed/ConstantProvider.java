/*
 * Value provider whose get delegates to the shared ProvidedValueSupplier instance.
 */
package unnamed;

public final class ConstantProvider implements ValueProvider {
    @Override
    public final Object get()
    {
        return ProvidedValueSupplier.INSTANCE.get();
    }
}
