/*
 * Declares a single lookup from an int key to an arbitrary object.
 */
package unnamed;

public interface IntKeyedLookup {
  Object lookup(int key);
}
