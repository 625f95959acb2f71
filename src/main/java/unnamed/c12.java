package unnamed;
public final class c12 {
    /** A scope running on the context's executor. */
    public static java.util.concurrent.Executor a(v51 context) { return context.a.a; }
}
