package unnamed;

import android.database.SQLException;

public final class z76 {
    /** Throws the SQLite error with its result code (21 is SQLITE_MISUSE). */
    public static void x(int errorCode, String errorMsg) {
        throw new SQLException("Error code: " + errorCode + (errorMsg != null ? ", message: " + errorMsg : ""));
    }
}
