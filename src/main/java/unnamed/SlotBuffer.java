package unnamed;

import kotlin.coroutines.CoroutineContext;
public final class SlotBuffer {
    public final CoroutineContext pool;
    public int used;
    public final Object[] values;
    public final SlotEntry[] slots;

    public SlotBuffer(int i, CoroutineContext instance) {
        this.pool = instance;
        this.values = new Object[i];
        this.slots = new SlotEntry[i];
    }
}
