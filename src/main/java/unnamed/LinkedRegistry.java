/*
 * ViewModel that exposes one public, insertion-ordered, untyped map.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedRegistry extends androidx.lifecycle.ViewModel {
    public final LinkedHashMap entries = new LinkedHashMap();
}
