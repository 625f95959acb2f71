package unnamed;
/** A read view of capture options. */
public interface ReadableOptions {
    java.util.Set e();
    Object f(ConfigOption option);
}
