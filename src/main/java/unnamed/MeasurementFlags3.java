/*
 * Defines a boolean config flag, default false, read from the measurement package's config
 * namespace.
 */
package unnamed;

public final class MeasurementFlags3 {
    public static final ConfigFlag INTEGRATION_FLAGS = new FlagBuilder(ConfigUris.forPackage("com.google.android.gms.measurement"), "", "", true, true).createBoolean("measurement.integration.disable_firebase_instance_id", false);
}
