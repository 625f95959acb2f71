/*
 * Takes four handler maps from a LoadArgs and keeps its own copy of each.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerMaps {

    public final HashMap mainHandlers;
    public final HashMap fallbackHandlers;
    public final HashMap extraHandlers;
    public final HashMap defaultHandlers;

    public HandlerMaps(LoadArgs args) {
        HashMap hashMap = (HashMap) args.mainHandlers;
        // Copying into new HashMaps keeps later changes to the LoadArgs maps out of these; the
        // copy is shallow, so the handler objects themselves are shared.
        this.mainHandlers = new HashMap(hashMap);
        HashMap hashMap2 = (HashMap) args.fallbackHandlers;
        this.fallbackHandlers = new HashMap(hashMap2);
        HashMap hashMap3 = (HashMap) args.extraHandlers;
        this.extraHandlers = new HashMap(hashMap3);
        HashMap hashMap4 = (HashMap) args.defaultHandlers;
        this.defaultHandlers = new HashMap(hashMap4);
    }
}
