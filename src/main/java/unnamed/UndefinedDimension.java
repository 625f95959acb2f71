package unnamed;

public final class UndefinedDimension implements SizeDimension {
    public static final UndefinedDimension INSTANCE = new UndefinedDimension();
}
