package com.belvetec.ang.handler;

import com.belvetec.ang.dto.ProfileItem;

/** ProfileManager under its short name. */
public final class g {
    private g() { }

    public static ProfileItem n(String guid) { return ProfileManager.decodeServerConfig(guid); }
}
