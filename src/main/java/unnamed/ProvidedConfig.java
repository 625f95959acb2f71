package unnamed;

public abstract class ProvidedConfig {
}
