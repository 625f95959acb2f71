package com.belvetec.ang.handler;

import java.util.ArrayList;
import java.util.Set;

/** Server stores of MmkvManager under the name the restore task uses. */
public class ServerConfigStore extends MmkvManager {
    public static final ServerConfigStore INSTANCE = new ServerConfigStore();

    public static ArrayList<String> decodeAllServerIds() { return storedProfileGuids(); }
    public static String decodeServerRaw(String guid) { return readRawProfile(guid); }
    public static void syncStorage() { syncAll(); }

    /** Removes the subscription's servers except those in keep. */
    public static void removeSubscriptionServers(String subscriptionId, Set<String> keep) {
        for (String guid : decodeServerListViaSub(subscriptionId)) if (!keep.contains(guid)) removeServer(guid);
    }
}
