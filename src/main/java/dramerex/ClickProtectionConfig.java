package dramerex;
/** Click protection settings. */
public final class ClickProtectionConfig {
    public final String a, b; public final boolean c, d; public final java.util.List e;
    public ClickProtectionConfig(String a, String b, boolean c, boolean d, java.util.List e) { this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; }
    public ClickProtectionConfig() { this("", "", false, false, new java.util.ArrayList()); }
}
