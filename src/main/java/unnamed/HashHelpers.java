package unnamed;

public final class HashHelpers {
    private HashHelpers() {
    }

    public static int hashBooleanCombine(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    public static int combineBoolean(int hash, int multiplier, boolean value) {
        return hashBooleanCombine(hash, multiplier, value);
    }

    public static int hashStringCombine(int hash, String value) {
        return (value.hashCode() + hash) * 31;
    }
}
