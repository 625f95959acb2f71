/*
 * Base for SQL statements tied to an owner and a fixed SQL string, with a closed flag that
 * subclasses check through checkNotClosed.
 */
package unnamed;

public abstract class AbstractStatement implements PreparedSqlStatement {
    public final String sql;
    public boolean closed;
    public final hl1 owner;

    public AbstractStatement(hl1 owner, String sql) {
        this.owner = owner;
        this.sql = sql;
    }

    /**
     * Once closed is true this always ends by throwing: if z76.x returns, throw null raises a
     * NullPointerException.
     */
    public final void checkNotClosed() {
        if (this.closed) {
            z76.x(21, "statement is closed");
            throw null;
        }
    }
}
