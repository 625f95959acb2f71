/*
 * Declares a final subclass of CancellableFutureBase that adds no members.
 */
package unnamed;

public final class EmptyMarker2 extends CancellableFutureBase {
}
