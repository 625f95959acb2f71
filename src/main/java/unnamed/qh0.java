package unnamed;
/** The ads SDK's WebView set-up step for an application. */
public final class qh0 implements Runnable {
    public final android.app.Application a; public final Object b; public final int c;
    public qh0(android.app.Application a, Object b, int c) { this.a = a; this.b = b; this.c = c; }
    @Override public void run() {}
}
