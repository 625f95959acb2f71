package unnamed;

public interface ProduceContext {
}
