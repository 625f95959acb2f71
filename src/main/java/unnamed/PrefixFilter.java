/*
 * Filename filter whose rule depends on mode: 0 accepts names starting with aqs., 1 with .ae and 2
 * with event. Any other mode accepts event names that do not end in an underscore, so event1
 * passes but event_ does not.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {
    public final int mode;

    public PrefixFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (mode) {
            case 0:
                return str.startsWith("aqs.");
            case 1:
                return str.startsWith(".ae");
            case 2:
                return str.startsWith("event");
            default:
                if (str.startsWith("event") && !str.endsWith("_")) {
                    return true;
                }
                return false;
        }
    }
}
