package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ConsentStore {
    public final HashMap staticFields = new HashMap();
    public final HashMap methods = new HashMap();
    public final Context context;


    public static final KeySet CONSENT_KEYS = KeySet.construct(5, "UMP_CoMoAdStoragePurposeConsentStatus", "UMP_CoMoAdUserDataPurposeConsentStatus", "UMP_CoMoAdPersonalizationPurposeConsentStatus", "UMP_CoMoAnalyticsStoragePurposeConsentStatus", "IABTCF_gdprApplies");
    public ConsentStore(Context context) {
        this.context = context;
    }
}
