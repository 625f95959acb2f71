package com.belvetec.ang.handler;

import com.belvetec.ang.dto.ProfileItem;

/** All that is stored for one server, as read at one moment. */
public final class MmkvManager$StoredServerSnapshot {
    private final String guid;
    private final ProfileItem profile;
    private final String raw;
    private final String affiliation;
    private final String area;

    public MmkvManager$StoredServerSnapshot(String guid, ProfileItem profile, String raw, String affiliation, String area) {
        this.guid = guid;
        this.profile = profile;
        this.raw = raw;
        this.affiliation = affiliation;
        this.area = area;
    }

    public String getGuid() { return guid; }
    public String getServerId() { return guid; }
    public ProfileItem getProfile() { return profile; }
    public String getRaw() { return raw; }
    public String getAffiliation() { return affiliation; }
    public String getArea() { return area; }
}
