package unnamed;

public abstract class VariantInfoImpl implements VariantInfo {
}
