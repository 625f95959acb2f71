/*
 * Declares a final subclass of dramerex.uk that adds no members.
 */
package unnamed;

public final class AdsPlaceholder extends dramerex.uk {}
