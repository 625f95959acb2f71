package unnamed;

/**
 * Single-method callback that computes a value from a ProduceContext.
 */
public interface Producer {
    Object produce(ProduceContext context);
}
