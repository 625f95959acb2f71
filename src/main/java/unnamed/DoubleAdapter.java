/*
 * Concrete ValueAdapter bound to Double, with no members of its own.
 */
package unnamed;

public final class DoubleAdapter extends ValueAdapter<Double> {}
