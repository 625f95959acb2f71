package dramerex;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;
/** Starts the initializer and tells the listener. */
public final class gf1 implements Runnable {
    public final of1 a; public final OnAdapterInitializationCompleteListener b; public final Object c; public final int d;
    public gf1(of1 a, OnAdapterInitializationCompleteListener b, Object c, int d) { this.a = a; this.b = b; this.c = c; this.d = d; }
    @Override public void run() {}
}
