/*
 * Interface with no members; implementing it only gives a class the Marker3 type.
 */
package unnamed;

public interface Marker3 {}
