/*
 * An integer flow on SharedBufferBase whose extra operation adds a delta to the newest buffered
 * value and emits the sum.
 */
package unnamed;

public final class ReplayBuffer extends SharedBufferBase implements CounterFlow {

    public final void addToLast(int item) {
        synchronized (this) {
            Object[] buffer = this.buffer;
            buffer.getClass();
            // The index reduces to replayIndex() + bufferSize - 1, the newest slot, masked by
            // buffer.length - 1 to wrap. Example: length 8, replayIndex 6 and bufferSize 3 give 8
            // & 7 = 0. The lock keeps the read and the emit together.
            emitValue(((Number) buffer[(buffer.length - 1) & ((int) ((this.bufferStart + ((int) ((replayIndex() + bufferSize) - this.bufferStart))) - 1))]).intValue() + item);
        }
    }

    public ReplayBuffer(int replay, int capacity, OverflowPolicy policy) {
        super(replay, capacity, policy);
    }
}
