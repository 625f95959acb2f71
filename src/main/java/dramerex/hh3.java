package dramerex;
/** Makes named threads. */
public final class hh3 implements java.util.concurrent.ThreadFactory {
    public final String a;
    public hh3(String a) { this.a = a; }
    @Override public Thread newThread(Runnable r) { return new Thread(r, a); }
}
