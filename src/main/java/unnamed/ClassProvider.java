/*
 * Declares a single method that hands callers a Class object.
 */
package unnamed;

public interface ClassProvider {
   Class getType();
}
