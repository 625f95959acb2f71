/*
 * Builds a table from EConfigType ordinals to case numbers: POLICYGROUP gets 1, PROXYCHAIN 2 and
 * CUSTOM 3, and every other constant stays 0.
 */
package unnamed;

import com.belvetec.ang.dto.EConfigType;

public abstract class ConfigTypeSwitchMap3 {
  public static final int[] $SwitchMap$com$v2ray$ang$dto$EConfigType;

  static {
    int[] iArr = new int[EConfigType.values().length];
    $SwitchMap$com$v2ray$ang$dto$EConfigType = iArr;
    // Each store is wrapped in a NoSuchFieldError catch, so a constant absent at run time leaves
    // its slot at 0 and class initialisation still succeeds.
    try {
      iArr[EConfigType.POLICYGROUP.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$v2ray$ang$dto$EConfigType[EConfigType.PROXYCHAIN.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$v2ray$ang$dto$EConfigType[EConfigType.CUSTOM.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
