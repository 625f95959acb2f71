/*
 * Declares one handler that takes a value and a continuation and returns an untyped result.
 */
package unnamed;

public interface SuspendHandler
{
    Object handle(final dramerex.qo3 value, final CoroutineContinuation continuation);
}
