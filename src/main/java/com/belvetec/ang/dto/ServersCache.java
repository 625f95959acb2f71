package com.belvetec.ang.dto;

import java.util.Collections;
import java.util.List;

/** A listed server: its stored profile and its guid. */
public class ServersCache {
    private final ProfileItem profile;
    private final String guid;

    public ServersCache(ProfileItem profile, String guid) {
        this.profile = profile;
        this.guid = guid;
    }

    public ProfileItem getProfile() { return profile; }
    public String getGuid() { return guid; }
    public String getServerKey() { return guid; }
    public String getServerId() { return guid; }
    public String getId() { return guid; }
    public List<ProfileItem> getServers() { return Collections.singletonList(profile); }
}
