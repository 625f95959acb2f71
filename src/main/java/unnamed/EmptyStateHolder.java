/*
 * Adds no members; it only gives CancellableFutureBase a concrete final subclass.
 */
package unnamed;

public final class EmptyStateHolder extends CancellableFutureBase {
}
