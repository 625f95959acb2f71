/*
 * Declares one call that takes a JsonPayload and a target and returns an untyped result.
 */
package unnamed;

public interface SuspendAction
{
    Object invoke(final JsonPayload payload, final dramerex.k target);
}
