package unnamed;
/** A capture option: c is its key. */
public final class io_2 { public final String a; public final Object c; public io_2(String a, Object c) { this.a = a; this.c = c; } }
