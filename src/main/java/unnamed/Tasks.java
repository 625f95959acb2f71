package unnamed;

public final class Tasks {
    public static int addBooleanHash(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    public static int combineBoolean(int hash, int multiplier, boolean value) {
        return addBooleanHash(hash, multiplier, value);
    }

    public static int combineHash(int hash, int multiplier, boolean value) {
        return addBooleanHash(hash, multiplier, value);
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return addBooleanHash(hash, multiplier, value);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
