package dramerex;
public final class AdsComponentRegistry {
    public static final AdsComponentRegistry a = new AdsComponentRegistry();
    public static final java.util.concurrent.atomic.AtomicBoolean d = new java.util.concurrent.atomic.AtomicBoolean();
    public static final c7 b = new c7();
}
