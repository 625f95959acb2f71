package unnamed;

import java.math.BigDecimal;

public final class CoreUtils {
    public static BigDecimal toBigNumber(String value) {
        return new BigDecimal(value);
    }
}
