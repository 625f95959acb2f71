package unnamed;

public final class LabelFormatter {
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
