package unnamed;

public final class FlagValuesProvider implements Provider2 {

    public static final FlagValuesProvider INSTANCE = new FlagValuesProvider();
    public final LazyValue lazyFlags;

    public FlagValuesProvider() {
        FlagValues holder = new FlagValues();
        this.lazyFlags = new LazyValue(holder);
    }

    @Override
    public final Object get() {
        return (FlagValues) this.lazyFlags.value;
    }
}
