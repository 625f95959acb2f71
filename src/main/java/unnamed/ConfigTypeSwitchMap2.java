/*
 * Static table that maps three EConfigType constants to case numbers 1 to 3 for switch statements;
 * every other constant's slot stays 0.
 */
package unnamed;

import com.belvetec.ang.dto.EConfigType;

public abstract class ConfigTypeSwitchMap2 {
    // Maps EConfigType ordinals to switch case labels.
    public static final int[] $SwitchMap$com$v2ray$ang$dto$EConfigType;

    static {
        int[] map = new int[EConfigType.values().length];
        // Each entry has its own try, so a constant missing at run time is skipped rather than
        // failing class initialization.
        try {
            map[EConfigType.POLICYGROUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EConfigType.PROXYCHAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EConfigType.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$v2ray$ang$dto$EConfigType = map;
    }
}
