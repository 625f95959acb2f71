/*
 * Plain pair of a primary HostRecord and its list of resolved address strings; the list is stored
 * as given, not copied.
 */
package unnamed;

import java.util.ArrayList;

public final class ResolvedHosts {
    public final HostRecord primary;
    public final ArrayList<String> addresses;

    public ResolvedHosts(HostRecord primary, ArrayList<String> addresses) {
        this.primary = primary;
        this.addresses = addresses;
    }

}
