/*
 * Holds an Android Context and two empty HashMaps per instance, plus a shared fixed set of five
 * consent-status preference key names.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ConsentStore {
    public final HashMap staticFields = new HashMap();
    public final HashMap methods = new HashMap();
    public final Context context;


    /**
     * Five key names: four purpose-level consent status keys and the GDPR-applies flag key.
     */
    public static final java.util.Set CONSENT_KEYS = ArraysUtil.setOf(new Object[]{"UMP_CoMoAdStoragePurposeConsentStatus", "UMP_CoMoAdUserDataPurposeConsentStatus", "UMP_CoMoAdPersonalizationPurposeConsentStatus", "UMP_CoMoAnalyticsStoragePurposeConsentStatus", "IABTCF_gdprApplies"});
    public ConsentStore(Context context) {
        this.context = context;
    }
}
