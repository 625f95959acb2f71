package unnamed;
/** A capture option: a its id, b its value class, c its key. */
public final class io_2 {
    public final String a; public final Class b; public final Object c;
    public io_2(String a, Object c) { this(a, null, c); }
    public io_2(String a, Class b, Object c) { this.a = a; this.b = b; this.c = c; }
}
