package unnamed;

/** Gives the owner of a member function: its class. */
public final class Reflection {
    public static final Reflection FACTORY = new Reflection();

    public static ClassProvider getKotlinClass(Class type) {
        return () -> type;
    }
}
