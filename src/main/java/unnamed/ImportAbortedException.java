package unnamed;

/** Stops an import as a whole (for example when the profile journal cannot be written). */
public final class ImportAbortedException extends RuntimeException {
    public ImportAbortedException(String message, Throwable cause) {
        super(message, cause);
    }
}
