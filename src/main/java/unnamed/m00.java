package unnamed;
public final class m00 { public static final Object b = new Object(); }
