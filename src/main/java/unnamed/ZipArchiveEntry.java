package unnamed;

import java.util.ArrayList;

/** A zip entry: path, directory flag, comment, crc, sizes, method, header offset, DOS date/time, NTFS and extended times; children holds the child paths. */
public final class ZipArchiveEntry {
    public final okio.Path canonicalPath;
    public final boolean isDirectory;
    public final String comment;
    public final long crc, compressedSize, size;
    public final int compressionMethod;
    public final long offset;
    public final int dosDate, dosTime;
    public final Long ntfsModified, ntfsAccessed, ntfsCreated;
    public final Integer extendedModified, extendedAccessed, extendedCreated;
    public final ArrayList children = new ArrayList();

    public ZipArchiveEntry(okio.Path canonicalPath, boolean isDirectory, String comment, long crc, long compressedSize, long size,
            int compressionMethod, long offset, int dosDate, int dosTime, Long ntfsModified, Long ntfsAccessed, Long ntfsCreated,
            Integer extendedModified, Integer extendedAccessed, Integer extendedCreated) {
        this.canonicalPath = canonicalPath; this.isDirectory = isDirectory; this.comment = comment == null ? "" : comment; this.crc = crc;
        this.compressedSize = compressedSize; this.size = size; this.compressionMethod = compressionMethod; this.offset = offset;
        this.dosDate = dosDate; this.dosTime = dosTime; this.ntfsModified = ntfsModified; this.ntfsAccessed = ntfsAccessed;
        this.ntfsCreated = ntfsCreated; this.extendedModified = extendedModified; this.extendedAccessed = extendedAccessed;
        this.extendedCreated = extendedCreated;
    }

    /** Kotlin's default-arguments constructor: the last three times are absent. */
    public ZipArchiveEntry(okio.Path canonicalPath, boolean isDirectory, String comment, long crc, long compressedSize, long size,
            int compressionMethod, long offset, int dosDate, int dosTime, Long ntfsModified, Long ntfsAccessed, Long ntfsCreated, int mask) {
        this(canonicalPath, isDirectory, comment, crc, compressedSize, size, compressionMethod, offset, dosDate, dosTime, ntfsModified,
                ntfsAccessed, ntfsCreated, null, null, null);
    }
}
