package dramerex;
/** Click protection settings. */
public final class v03 {
    public final String a, b; public final boolean c, d; public final java.util.List e;
    public v03(String a, String b, boolean c, boolean d, java.util.List e) { this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; }
    public v03() { this("", "", false, false, new java.util.ArrayList()); }
}
