/*
 * Single-method interface that supplies an untyped Object on each get call.
 */
package unnamed;

public interface ValueProvider {
	public Object get();
}
