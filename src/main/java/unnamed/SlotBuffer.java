/*
 * Pairs a coroutine context with two equal-length arrays, for values and thread-context elements,
 * and a counter used starting at zero.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
public final class SlotBuffer {
    public final CoroutineContext pool;
    public int used;
    public final Object[] values;
    public final kotlinx.coroutines.ThreadContextElement[] slots;

    public SlotBuffer(int i, CoroutineContext instance) {
        this.pool = instance;
        this.values = new Object[i];
        this.slots = new kotlinx.coroutines.ThreadContextElement[i];
    }
}
