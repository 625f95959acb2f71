/*
 * Passes the given map unchanged to its superclass constructor and adds no behaviour.
 */
package unnamed;

import java.util.Map;

public final class MapWrapper extends dramerex.yu {
    public MapWrapper(Map map) {
        super(map);
    }
}
