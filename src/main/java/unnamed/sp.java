package unnamed;

/** The operating system of a crash report: platform (a), version (b), build version (c), jailbroken (d). */
public final class sp extends PlatformInfo {
    public final int a;
    public final String b;
    public final String c;
    public final boolean d;

    public sp(int a, String b, String c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
