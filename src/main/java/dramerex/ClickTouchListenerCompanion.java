package dramerex;
/** The companion object of ClickTouchListener (its DEFAULT); it has no members. */
public final class ClickTouchListenerCompanion { public static final ClickTouchListenerCompanion a = new ClickTouchListenerCompanion(); }
