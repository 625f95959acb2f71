package unnamed;
/** Which capture intents to set for preview (a) and video (b) templates. */
public final class dn { public boolean a; public boolean b; }
