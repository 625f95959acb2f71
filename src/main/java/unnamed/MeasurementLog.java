package unnamed;

/** The measurement log: g its error level; w wraps an app id for a message. */
public final class MeasurementLog {
    public final Level g = new Level();

    public static Object w(String appId) {
        return appId;
    }

    public static final class Level {
        public void a(Object arg, Throwable error, String message) {
            android.util.Log.e("Measurement", message + ": " + arg, error);
        }
    }
}
