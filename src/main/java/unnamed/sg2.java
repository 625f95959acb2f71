package unnamed;
/** Errors met while reading settings. */
public final class sg2 {
    public static final sg2 INSTANCE = new sg2();
    public final java.util.ArrayList s = new java.util.ArrayList();
    public static sg2 o(Throwable e) { return INSTANCE; }
}
