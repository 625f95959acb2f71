/*
 * Handles one extra field of a zip entry at a time, taking its header id and data length and
 * reading the field's bytes from a shared ByteSource. Results go into holders supplied by the
 * caller, so one reader updates the entry's size, compressed size, offset and timestamps in place.
 * A zip64 field may appear only once per entry, which is tracked through zip64Seen. Header ids
 * other than 1 and 10 are not read here. Malformed fields are reported through ZipChecks.fail.
 */
package unnamed;

import kotlin.Unit;
/** Reads the zip64 and NTFS extra fields of a zip entry. */
public final class ZipExtraFieldReader implements SuspendFunction2 {
    public final Ref zip64Seen;
    /**
     * Minimum data length, computed by the caller, that the zip64 field must have to hold every
     * value that needs reading.
     */
    public final long requiredZip64Size;
    public final LongHolder size;
    public final ByteSource source;
    public final LongHolder compressedSize;
    public final LongHolder offset;
    public final ResultHolder modifiedTime;
    public final ResultHolder accessTime;
    public final ResultHolder creationTime;

    public ZipExtraFieldReader(Ref zip64Seen, long requiredZip64Size, LongHolder size, ByteSource source,
            LongHolder compressedSize, LongHolder offset, ResultHolder modifiedTime, ResultHolder accessTime,
            ResultHolder creationTime) {
        this.zip64Seen = zip64Seen;
        this.requiredZip64Size = requiredZip64Size;
        this.size = size;
        this.source = source;
        this.compressedSize = compressedSize;
        this.offset = offset;
        this.modifiedTime = modifiedTime;
        this.accessTime = accessTime;
        this.creationTime = creationTime;
    }

    @Override
    public final Object invoke(Object headerId, Object dataSize) {
        int id = (Integer) headerId;
        long length = (Long) dataSize;
        ByteSource source = this.source;
        // Id 1 is the zip64 extended field and id 10 is the NTFS timestamp field. With any other
        // id this method reads nothing from the source.
        if (id != 1) {
            if (id == 10) {
                if (length < 4L) {
                    ZipChecks.fail("bad zip: NTFS extra too short");
                    return null;
                }
                // Skips the 4 reserved bytes at the start of the NTFS field and passes the
                // remaining length on to the per-attribute reader.
                source.skip(4L);
                ConfigParser.readExtras(source, (int) (length - 4L),
                        new NtfsExtraReader(modifiedTime, source, accessTime, creationTime));
            }
        } else {
            Ref zip64Seen = this.zip64Seen;
            if (zip64Seen.value) {
                ZipChecks.fail("bad zip: zip64 extra repeated");
                return null;
            }
            // Marks zip64 as seen before the length check, so a repeated field is rejected even
            // when the first one was too short.
            zip64Seen.value = true;
            if (length < requiredZip64Size) {
                ZipChecks.fail("bad zip: zip64 extra too short");
                return null;
            }
            LongHolder size = this.size;
            long sizeValue = size.value;
            // 4294967295 is the largest 32-bit value, the zip marker for a value stored in the
            // zip64 field as 8 little-endian bytes. Size, compressed size and offset are read in
            // that order, and each is read only when its holder carries the marker.
            size.value = sizeValue == 4294967295L ? source.readLongLe() : sizeValue;
            LongHolder compressedSize = this.compressedSize;
            long compressedValue = compressedSize.value;
            compressedSize.value = compressedValue == 4294967295L ? source.readLongLe() : 0L;
            LongHolder offset = this.offset;
            offset.value = offset.value == 4294967295L ? source.readLongLe() : 0L;
        }
        return Unit.INSTANCE;
    }
}
