/*
 * Supplier whose get returns the UiState held by its ValueHolder, which starts with a new UiState
 * for each supplier. DEFAULT_SUPPLIER is a shared instance.
 */
package unnamed;

public final class UiStateSupplier implements ValueProvider {
    public static final UiStateSupplier DEFAULT_SUPPLIER = new UiStateSupplier();
    public final ValueHolder provider = new ValueHolder(new UiState());

    public UiStateSupplier() {
    }

    @Override
    public final Object get() {
        return (UiState) this.provider.value;
    }
}
