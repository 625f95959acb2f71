package dramerex;
/** Holds a lazily made value. */
public final class c7 extends unnamed.NativeAdHandle { public Object a; }
