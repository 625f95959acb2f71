package unnamed;
public final class oy0 {
    /** The duration in the unit's seconds (the only unit used). */
    public static long k(long value, qy0 unit) { return value; }
}
