package unnamed;
/** A read view of capture options. */
public interface bk3 {
    java.util.Set e();
    Object f(ConfigOption option);
}
