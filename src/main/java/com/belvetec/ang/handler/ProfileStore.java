package com.belvetec.ang.handler;

import com.belvetec.ang.dto.ProfileItem;

/** Server lookups of MmkvManager under the name some callers use. */
public class ProfileStore extends MmkvManager {
    public static final ProfileStore INSTANCE = new ProfileStore();

    public static ProfileItem findProfile(String guid) { return decodeServerConfig(guid); }
}
