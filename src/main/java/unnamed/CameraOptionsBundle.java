package unnamed;
/** Capture options by option. */
public class CameraOptionsBundle implements ReadableOptions {
    public final java.util.TreeMap a = new java.util.TreeMap(java.util.Comparator.comparing((ConfigOption o) -> o.id));
    public Object f(ConfigOption option) { return a.get(option); }
    public java.util.Set e() { return a.keySet(); }
}
