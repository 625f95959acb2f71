/*
 * Same shape for FlagValues: one instance created at construction and held in a ValueHolder, whose
 * value get returns after a cast.
 */
package unnamed;

public final class FlagValuesProvider implements ValueProvider {

    public static final FlagValuesProvider INSTANCE = new FlagValuesProvider();
    public final ValueHolder lazyFlags;

    public FlagValuesProvider() {
        FlagValues holder = new FlagValues();
        this.lazyFlags = new ValueHolder(holder);
    }

    @Override
    public final Object get() {
        return (FlagValues) this.lazyFlags.value;
    }
}
