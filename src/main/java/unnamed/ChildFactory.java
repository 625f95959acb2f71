/*
 * A Flow that can make a new Flow from a coroutine context, an int and a BufferOverflow policy.
 */
package unnamed;

public interface ChildFactory extends kotlinx.coroutines.flow.Flow {
    kotlinx.coroutines.flow.Flow create(kotlin.coroutines.CoroutineContext coroutineContext, int i, kotlinx.coroutines.channels.BufferOverflow bufferOverflow);
}
