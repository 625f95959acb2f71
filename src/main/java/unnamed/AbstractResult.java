/*
 * Empty abstract base type with no members; subclasses supply everything.
 */
package unnamed;

public abstract class AbstractResult {
}
