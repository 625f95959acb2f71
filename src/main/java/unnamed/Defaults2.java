package unnamed;

public final class Defaults2 {
    /** Marks "no value seen yet" where null is a value. */
    public static final Object NONE = new Object();
}
