package dramerex;
/** Makes named threads. */
public final class FixedNameThreadFactory implements java.util.concurrent.ThreadFactory {
    public final String a;
    public FixedNameThreadFactory(String a) { this.a = a; }
    @Override public Thread newThread(Runnable r) { return new Thread(r, a); }
}
