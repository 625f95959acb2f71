/*
 * Declares one shared configuration key, named by a string id, whose value type is
 * CaptureRequestConfigurator.
 */
package unnamed;

public abstract class CaptureConfigOptions
{

    public static final CameraConfigKey captureRequestConfiguratorKey = new CameraConfigKey("camerax.core.appConfig.captureRequestConfigurator", CaptureRequestConfigurator.class, null);

}
