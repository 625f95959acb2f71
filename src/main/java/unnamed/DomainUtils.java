package unnamed;

import java.net.IDN;

public final class DomainUtils {
    /** The IDN converter, made on first use. */
    public static final LazyHolder holder = new LazyHolder(() -> "IDN");

    private DomainUtils() { }

    /** An internationalized domain in its ASCII form; other text unchanged. */
    public static String normalize(String host) {
        try {
            return IDN.toASCII(host, IDN.ALLOW_UNASSIGNED);
        } catch (IllegalArgumentException e) {
            return host;
        }
    }
}
