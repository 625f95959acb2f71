/*
 * Builds tables that map enum ordinals to small case numbers, so a switch over an enum can index
 * an int array instead of comparing constants.
 */
package unnamed;

import com.belvetec.ang.dto.EConfigType;

public abstract class ConfigTypeSwitchMaps {
    /**
     * Indexed by EConfigType ordinal: CUSTOM gives 1, POLICYGROUP 2, PROXYCHAIN 3, and every other
     * constant 0.
     */
    public static final int[] $SwitchMap$com$v2ray$ang$dto$EConfigType;

    static {
        int[] configModeMap = new int[ConfigMode.values().length];
        // Each store sits in its own try, so a NoSuchFieldError for one constant still leaves the
        // other entries filled.
        try {
            configModeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            configModeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            configModeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] configTypeMap = new int[EConfigType.values().length];
        try {
            configTypeMap[EConfigType.CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            configTypeMap[EConfigType.POLICYGROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            configTypeMap[EConfigType.PROXYCHAIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$v2ray$ang$dto$EConfigType = configTypeMap;
        // Entries 2, 0 and 1 of this table get 1, 2 and 3, so the case numbers follow a different
        // order than the ordinals.
        int[] sortOrderMap = new int[ConfigSortOrder.values().length];
        try {
            sortOrderMap[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sortOrderMap[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sortOrderMap[1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
