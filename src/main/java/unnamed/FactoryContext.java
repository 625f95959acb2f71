package unnamed;

public interface FactoryContext {
}
