package unnamed;

/** A prepared SQL statement of a database connection. */
public interface PreparedSqlStatement {
}
