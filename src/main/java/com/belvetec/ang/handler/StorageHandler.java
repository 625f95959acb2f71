package com.belvetec.ang.handler;

import com.belvetec.ang.dto.ProfileItem;

/** Settings and server lookups of MmkvManager under the name some callers use. */
public class StorageHandler extends MmkvManager {
    public static final StorageHandler INSTANCE = new StorageHandler();

    public static String selectedServerGuid() { return getSelectedServer(); }
    public static ProfileItem decodeServer(String guid) { return decodeServerConfig(guid); }
}
