package unnamed;

public interface VariantInfo {
}
