/*
 * Builds an int table sized to FormatUtils.values(3) and maps ordinal 1 to the value 1.
 */
package unnamed;

/**
 * Switch map over enum ordinals.
 */
public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap;

    static {
        ordinalMap = new int[FormatUtils.values(3).length];
        try {
            ordinalMap[1] = 1;
        } catch (NoSuchFieldError error) {
        }
    }
}
