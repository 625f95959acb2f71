package unnamed;

public final class ConstantProvider implements ValueProvider {
    @Override
    public final ProvidedValue provide()
    {
        return ProvidedValues.DEFAULT;
    }
}
