package unnamed;

public final class PercentToAlphaMapper extends ConfigHolder2 {
    public final ConfigHolder2 source;

    public PercentToAlphaMapper(ConfigHolder2 configHolder2) {
        super(23);
        this.source = configHolder2;
    }

    @Override
    public final Object getScaledValue(ValueState valueState) {
        Float percentValue = (Float) (Object) (PercentValue) this.source.value;
        if (percentValue == null) {
            return null;
        }
        return Float.valueOf(percentValue.floatValue() * 2.55f);
    }
}
