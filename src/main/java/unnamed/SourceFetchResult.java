/*
 * Value holder for a fetched source, its optional MIME type and the DataSource it came from.
 * Equality, hash and text are all built from these three fields.
 */
package unnamed;

public final class SourceFetchResult implements FetchOutcome {
    public final FetchSource source;
    public final String mimeType;
    public final DataSource dataSource;

    public SourceFetchResult(FetchSource source, String mimeType, DataSource dataSource) {
        this.source = source;
        this.mimeType = mimeType;
        this.dataSource = dataSource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SourceFetchResult) {
                SourceFetchResult other = (SourceFetchResult) obj;
                // mimeType may be null and is compared null-safely. dataSource is compared by
                // reference, not with equals.
                if (this.source.equals(other.source) && CheckUtils.areEqual(this.mimeType, other.mimeType) && this.dataSource == other.dataSource) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31; a null mimeType contributes 0.
        int hashCode = this.source.hashCode() * 31;
        String type = this.mimeType;
        int typeHash = 0;
        if (type != null) {
            typeHash = type.hashCode();
        }
        return this.dataSource.hashCode() + ((hashCode + typeHash) * 31);
    }

    @Override
    public final String toString() {
        return "SourceFetchResult(source=" + this.source + ", mimeType=" + this.mimeType + ", dataSource=" + this.dataSource + ')';
    }
}
