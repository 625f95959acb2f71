/*
 * Subtracts a fixed millisecond offset from a time, or from the override when one is set, clamping
 * the result at zero.
 */
package unnamed;

public final class TimeOffset {
    public final int retries;
    public final String label;
    public volatile Long overrideValue;
    public final long offsetMillis;

    public TimeOffset(String label, String tag, String extra1, String extra2, int retries, long offsetMillis) {
        tag.getClass();
        this.label = label;
        this.retries = retries;
        this.offsetMillis = offsetMillis;
    }


    public final long adjustedTime(long currentTime) {
        // The volatile field is read once into a local, so the null check and the unboxing see one
        // value. For example, 1000 with offset 1500 clamps to 0.
        Long override = this.overrideValue;
        long val = override != null ? override.longValue() : currentTime;

        long adjusted = val - this.offsetMillis;
        return adjusted < 0L ? 0L : adjusted;
    }
}
