package unnamed;
/** Creates the ads component graph for an application. */
public final class AdsComponentFactory {
    public final android.content.Context a; public final int b; public final android.app.Application c;
    public AdsComponentFactory(android.content.Context a, int b, android.app.Application c) { this.a = a; this.b = b; this.c = c; }
    public Object invoke() { return new dramerex.AdsComponentGraph(); }
}
