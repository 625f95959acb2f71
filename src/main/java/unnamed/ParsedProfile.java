package unnamed;

import com.belvetec.ang.dto.ProfileItem;

/** A profile parsed from a custom config together with the raw text it came from. */
public final class ParsedProfile {
    public final ProfileItem profile;
    public final String payload;

    public ParsedProfile(ProfileItem profile, String payload) {
        this.profile = profile;
        this.payload = payload;
    }
}
