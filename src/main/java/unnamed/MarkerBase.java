/*
 * Declares an empty interface that adds no methods to implementing types.
 */
package unnamed;

public interface MarkerBase {}
