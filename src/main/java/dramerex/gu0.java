package dramerex;
public final class gu0 {
    public static final gu0 a = new gu0();
    public static final java.util.concurrent.atomic.AtomicBoolean d = new java.util.concurrent.atomic.AtomicBoolean();
    public static final c7 b = new c7();
}
