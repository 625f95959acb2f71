package unnamed;
public final class lr { public static final android.util.Range h = new android.util.Range<>(0, 0); }
