/*
 * Declares camera configuration keys, each a ConfigOption built from a string identifier, a value
 * class and null, plus a default check on the session processor option. Implementers supply
 * getOptionValue, which the check calls with null as its fallback.
 */
package unnamed;

public interface CameraConfigOptions extends ConfigProvider2 {

    ConfigOption USE_CASE_CONFIG_FACTORY =
            new ConfigOption(
                    "camerax.core.camera.useCaseConfigFactory", UseCaseConfigProvider.class, null);

    ConfigOption USE_CASE_COMBINATION_REQUIRED_RULE =
            new ConfigOption(
                    "camerax.core.camera.useCaseCombinationRequiredRule", Integer.class, null);

    ConfigOption SESSION_PROCESSOR =
            new ConfigOption(
                    "camerax.core.camera.SessionProcessor",
                    CameraSessionProcessor.class, null);

    ConfigOption IS_POSTVIEW_SUPPORTED =
            new ConfigOption("camerax.core.camera.isPostviewSupported", Boolean.class, null);

    ConfigOption IS_CAPTURE_PROCESS_PROGRESS_SUPPORTED =
            new ConfigOption("camerax.core.camera.isCaptureProcessProgressSupported",
                    Boolean.class, null);

    /**
     * Reports an invalid configuration when a session processor option is set.
     */
    default void verifySessionProcessor() {
        // With null as the fallback, an option that is absent and one stored as null both take the
        // early return; only a non-null value reaches the error report.
        if (getOptionValue(SESSION_PROCESSOR, null) == null) {
            return;
        }
        ErrorHelper.reportInvalidConfig();
    }

}
