package unnamed;

public interface ProviderBase {
}
