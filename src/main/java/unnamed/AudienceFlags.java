/*
 * Creates four boolean flags for audience filtering once, at class initialization, and keeps three
 * of them as constants.
 */
package unnamed;

/**
 * The class to house all of the flags for Audience module
 */
public final class AudienceFlags {

    /**
     * Whether to refresh the timestamp of event count filters.
     */
    public static final Flag audienceRefreshEventCountTimestampFlag;

    /**
     * Whether to use the bundle end timestamp for non-sequence property filters.
     */
    public static final Flag audienceBundleEndTimestampFlag;

    /**
     * Whether to use the bundle timestamp for event count filters.
     */
    public static final Flag audienceBundleTimestampFlag;

    static {
        // All four flags come from one factory, so they share its package scope and settings.
        FlagFactory he = new FlagFactory(FlagUris.forPackage("com.google.android.gms" + ".measurement"), "", "", true, true);
        // Registered without keeping a reference.
        he.createFlag("measurement.service.audience" + ".fix_skip_audience_with_failed_filters", true);
        // The flag registered above defaults to true; the three kept here all default to false.
        audienceRefreshEventCountTimestampFlag = he.createFlag("measurement.audience" + ".refresh_event_count_filters_timestamp", false);
        audienceBundleEndTimestampFlag = he.createFlag("measurement.audience" + ".use_bundle_end_timestamp_for_non_sequence_property_filters", false);
        audienceBundleTimestampFlag = he.createFlag("measurement.audience" + ".use_bundle_timestamp_for_event_count_filters", false);
    }

}
