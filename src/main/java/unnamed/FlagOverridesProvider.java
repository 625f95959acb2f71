/*
 * Shared provider that creates a FlagOverrides when constructed, wraps it in a ValueHolder, and
 * from get returns the holder's value cast back to FlagOverrides.
 */
package unnamed;

public final class FlagOverridesProvider implements ValueProvider {

    public static final FlagOverridesProvider INSTANCE = new FlagOverridesProvider();
    public final ValueHolder lazyOverrides;

    public FlagOverridesProvider() {
        FlagOverrides holder = new FlagOverrides();
        this.lazyOverrides = new ValueHolder(holder);
    }

    @Override
    public final Object get() {
        return (FlagOverrides) this.lazyOverrides.value;
    }
}
