/*
 * Single-method source that hands out a Request when asked.
 */
package unnamed;

public interface RequestProvider {
   Request getRequest();
}
