package unnamed;

public abstract class Defaults3 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading the field makes sure SharedConstants is initialized first.
        int i = SharedConstants.value;
    }
}
