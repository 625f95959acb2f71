package unnamed;
/** Camera2 options over a config. */
public final class is3 {
    public final t43 a;
    public is3(t43 a) { this.a = a; }
    public static is3 o(t43 config) { return new is3(config); }
    public ReadableOptions g() { return a; }
}
