package unnamed;
public final class oy0 {
    /** The duration in the unit's seconds (the only unit used). */
    public static long k(long value, kotlin.time.DurationUnit unit) { return value; }
}
