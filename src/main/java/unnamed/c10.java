package unnamed;
/** Immutable bytes. */
public final class c10 {
    public static final c10 c = new c10(new byte[0]);
    public final byte[] a;
    public c10(byte[] a) { this.a = a; }
    @Override public boolean equals(Object o) { return o instanceof c10 && java.util.Arrays.equals(a, ((c10) o).a); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(a); }
}
