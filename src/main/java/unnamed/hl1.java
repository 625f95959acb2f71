package unnamed;

/** The database connection that owns a statement. */
public abstract class hl1 {
}
