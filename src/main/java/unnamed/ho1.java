package unnamed;
/** A generated message: d(6) gives its default instance. */
public abstract class ho1 extends e2 {
    public UnknownFieldSet unknownFields;
    public abstract Object d(int method);
    /** Calls the getter on the message. */
    public static Object f(java.lang.reflect.Method method, Object message) {
        try { return method.invoke(message); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
