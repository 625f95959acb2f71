/*
 * Closeable database abstraction exposing a query helper, its name and write-ahead logging.
 */
package unnamed;

import java.io.Closeable;

public interface SupportSqliteDatabase extends Closeable {
    DatabaseHandle getQueryHelper();

    void setWriteAheadLoggingEnabled(boolean enabled);

    String getDatabaseName();
}
