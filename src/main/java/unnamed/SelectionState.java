package unnamed;

import com.belvetec.ang.dto.ProfileItem;

/** The selected server before an import: its guid (a) and its profile (b), either may be null. */
public final class SelectionState {
    public final String a;
    public final ProfileItem b;

    public SelectionState(ProfileItem b, String a) {
        this.a = a;
        this.b = b;
    }
}
