package unnamed;

/** A zip end-of-central-directory record: entry count, central directory offset and comment length. */
public final class ZipEndRecord {
    public final long entryCount;
    public final long centralDirectoryOffset;
    public final int commentLength;

    public ZipEndRecord(long entryCount, long centralDirectoryOffset, int commentLength) {
        this.entryCount = entryCount;
        this.centralDirectoryOffset = centralDirectoryOffset;
        this.commentLength = commentLength;
    }
}
