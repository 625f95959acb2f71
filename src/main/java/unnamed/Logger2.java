package unnamed;

import android.util.Log;

public final class Logger2 {
    public static void error(String message, Throwable error) {
        Log.e("Shadowrocket", message, error);
    }

    public static void l(String message, Throwable error) {
        Log.e("Shadowrocket", message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Shadowrocket", message, error);
    }

    public static void propagate(Throwable error) {
        throw new RuntimeException(error);
    }

    public static void report(Throwable error) {
        throw new RuntimeException(error);
    }

    public static void logUnknown(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void reportIndexError(int size, String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwOutOfBounds(int size, String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
