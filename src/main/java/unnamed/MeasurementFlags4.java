/*
 * Defines one boolean measurement flag, defaulting to false, created by a flag factory scoped to
 * the measurement package.
 */
package unnamed;

public final class MeasurementFlags4 {
    public static final FlagValue measurementFlag = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"), "", "", true, true).createBoolean("measurement.chimera.parameter.service", false);
}
