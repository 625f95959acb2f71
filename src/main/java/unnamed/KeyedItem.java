/*
 * Declares an item that exposes a ContextKey through getKey.
 */
package unnamed;

public interface KeyedItem extends tj0 {

    ContextKey getKey();

}
