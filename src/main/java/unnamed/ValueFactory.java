/*
 * Creates a value from a FactoryContext supplied by the caller.
 */
package unnamed;

public interface ValueFactory {
    Object create(FactoryContext context);
}
