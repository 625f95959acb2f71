/*
 * Declares an item that exposes a ContextKey through getKey.
 */
package unnamed;

public interface KeyedItem extends kotlin.coroutines.CoroutineContext {

    ContextKey getKey();

}
