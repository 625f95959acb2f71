/*
 * Declares four boolean feature flags in the measurement consent namespace, each created with the
 * value true. A static initializer creates all four once, from a single factory bound to the
 * Phenotype content URI of the measurement package.
 */
package unnamed;

public final class ConsentFlags {
    static {
        // The static block runs before any field can be read, so all four finals come from this
        // one factory and share its URI and settings.
        FlagFactory flags = new FlagFactory(PhenotypeUris.contentUri("com.google.android.gms.measurement"), "", "", true, true);
        stopResetOnStorageDeniedClient = flags.createFlag("measurement.consent.stop_reset_on_storage_denied.client", true);
        stopResetOnStorageDeniedService = flags.createFlag("measurement.consent.stop_reset_on_storage_denied.service", true);
        scrubAudienceDataAnalyticsConsent = flags.createFlag("measurement.consent.scrub_audience_data_analytics_consent", true);
        fixFirstOpenCountFromSnapshot = flags.createFlag("measurement.consent.fix_first_open_count_from_snapshot", true);
    }

    public static final FeatureFlag fixFirstOpenCountFromSnapshot;
    public static final FeatureFlag scrubAudienceDataAnalyticsConsent;
    public static final FeatureFlag stopResetOnStorageDeniedClient;
    public static final FeatureFlag stopResetOnStorageDeniedService;
}
