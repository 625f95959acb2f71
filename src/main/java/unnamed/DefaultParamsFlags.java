/*
 * Creates three boolean flags for default event parameters once, when the class is initialized,
 * and exposes them as constants.
 */
package unnamed;

/**
 * The class to house all of the flags for DefaultParams module
 */
public final class DefaultParamsFlags {

    /**
     * Flag for setting default event parameters with backfill on the client (dev).
     */
    public static final Flag setDefaultParamsBackfillClientDev;

    /**
     * Flag for defensively copying bundles when validating default params.
     */
    public static final Flag defensivelyCopyBundlesDefaultParams;

    /**
     * Flag for setting default event parameters with backfill in the service.
     */
    public static final Flag setDefaultParamsBackfillService;

    static {
        // One factory builds all three flags, so they share its package scope and settings.
        FlagFactory he = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"), "", "", true, true);
        // The two backfill flags default to false and the copy flag defaults to true.
        setDefaultParamsBackfillClientDev = he.createFlag("measurement.set_default_event_parameters_with_backfill.client.dev", false);
        defensivelyCopyBundlesDefaultParams = he.createFlag("measurement.defensively_copy_bundles_validate_default_params", true);
        setDefaultParamsBackfillService = he.createFlag("measurement.set_default_event_parameters_with_backfill.service", false);
    }
}
