package dramerex;
/** The companion object of ClickTouchListener (its DEFAULT); it has no members. */
public final class cw1 { public static final cw1 a = new cw1(); }
