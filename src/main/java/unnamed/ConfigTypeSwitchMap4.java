/*
 * Maps each EConfigType constant's ordinal to a fixed case number from 1 to 11, for switch
 * statements over config types. The table is built once, when the class loads. Each assignment is
 * wrapped, so a constant missing at run time leaves its slot at 0 instead of failing class
 * initialisation.
 */
package unnamed;

import com.belvetec.ang.dto.EConfigType;

public abstract class ConfigTypeSwitchMap4 {
    /**
     * The table is indexed by ordinal, and each value is the case number, not the ordinal.
     */
    public static final int[] $SwitchMap$com$v2ray$ang$dto$EConfigType;

    static {
        // Sized by the enum's own length, so every ordinal indexes safely; any constant not listed
        // below keeps the value 0.
        int[] iArr = new int[EConfigType.values().length];
        try {
            iArr[EConfigType.CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.POLICYGROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.PROXYCHAIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.VMESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.SHADOWSOCKS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.SOCKS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.VLESS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.TROJAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.WIREGUARD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.HYSTERIA2.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EConfigType.HTTP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$v2ray$ang$dto$EConfigType = iArr;
    }
}
