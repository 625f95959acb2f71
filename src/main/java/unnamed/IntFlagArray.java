package unnamed;

public final class IntFlagArray {
    public int flags;
    public final int[] values = new int[10];

    // Stores the value and marks its index as set.
    public final void set(int index, int value) {
        if (index >= 0 && index < this.values.length) {
            this.flags = 1 << index | this.flags;
            this.values[index] = value;
        }

    }

    // Value at index 4 if it has been set, otherwise 65535.
    public final int getLimit() {
        return (this.flags & 16) != 0 ? this.values[4] : 65535;
    }
}
