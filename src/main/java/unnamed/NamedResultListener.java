/*
 * Listener contract exposing a name and receiving two result lists in one call.
 */
package unnamed;

import java.util.List;

public interface NamedResultListener {
    String getName();

    void notifyResults(List list, List list2);
}
