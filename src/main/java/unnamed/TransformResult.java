package unnamed;

/** New remarks (value) and whether to mark the profile (flag). */
public final class TransformResult {
    public final String value;
    public final boolean flag;
    public TransformResult(String value, boolean flag) { this.value = value; this.flag = flag; }
}
