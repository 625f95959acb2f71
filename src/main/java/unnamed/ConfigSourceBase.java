package unnamed;

public interface ConfigSourceBase {
}
