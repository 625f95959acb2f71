package dramerex;
/** Holds a lazily made value. */
public final class c7 { public Object a; }
