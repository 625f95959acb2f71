/*
 * Builds a table from each EConfigType ordinal to a switch case number from 1 to 5. Constants
 * missing at runtime are skipped.
 */
package unnamed;

import com.belvetec.ang.dto.EConfigType;

public abstract class ConfigTypeSwitchMap {
    // Maps EConfigType ordinals to switch case numbers.
    public static final int[] $SwitchMap$com$v2ray$ang$dto$EConfigType;

    static {
        // The array is sized to every constant, so any ordinal can index it. Types not listed keep
        // 0, which matches none of the cases 1 to 5.
        int[] mapping = new int[EConfigType.values().length];
        // Each entry has its own try, so a missing constant skips only its own slot.
        try {
            mapping[EConfigType.CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[EConfigType.VMESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[EConfigType.VLESS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[EConfigType.TROJAN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[EConfigType.SHADOWSOCKS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$v2ray$ang$dto$EConfigType = mapping;
    }
}
