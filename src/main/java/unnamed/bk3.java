package unnamed;
/** A read view of capture options. */
public final class bk3 {
    public final t43 a;
    public bk3(t43 a) { this.a = a; }
    public java.util.Set e() { return a.a.keySet(); }
    public Object f(io_2 option) { return a.f(option); }
}
