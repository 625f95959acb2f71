package unnamed;

import kotlin.jvm.internal.Ref;

/** Reads a central directory entry's extra records: zip64 sizes and offset (0x0001), NTFS times (0x000a). */
public final class CentralExtraFieldReader implements kotlin.jvm.functions.Function2<Integer, Long, kotlin.Unit> {
    final Ref.BooleanRef hasZip64; final long required; final Ref.LongRef size; final okio.BufferedSource source;
    final Ref.LongRef compressedSize; final Ref.LongRef offset; final Ref.ObjectRef modified, accessed, created;

    public CentralExtraFieldReader(Ref.BooleanRef hasZip64, long required, Ref.LongRef size, okio.BufferedSource source, Ref.LongRef compressedSize,
            Ref.LongRef offset, Ref.ObjectRef modified, Ref.ObjectRef accessed, Ref.ObjectRef created) {
        this.hasZip64 = hasZip64; this.required = required; this.size = size; this.source = source; this.compressedSize = compressedSize;
        this.offset = offset; this.modified = modified; this.accessed = accessed; this.created = created;
    }

    @Override
    public kotlin.Unit invoke(Integer id, Long dataSize) {
        try {
            if (id == 1) {
                if (hasZip64.element) ZipErrors.fail("bad zip: zip64 extra repeated");
                hasZip64.element = true;
                if (dataSize < required) ZipErrors.fail("bad zip: zip64 extra too short");
                if (size.element == 4294967295L) size.element = source.readLongLe();
                if (compressedSize.element == 4294967295L) compressedSize.element = source.readLongLe();
                if (offset.element == 4294967295L) offset.element = source.readLongLe();
            } else if (id == 10) {
                if (dataSize < 4L) ZipErrors.fail("bad zip: NTFS extra too short");
                source.skip(4L);
                ConfigParser.readExtraFields(source, (int) (dataSize - 4L), (tag, tagSize) -> {
                    try {
                        if ((Integer) tag == 1) {
                            if (modified.element != null) ZipErrors.fail("bad zip: NTFS extra attribute tag 0x0001 repeated");
                            if ((Long) tagSize != 24L) ZipErrors.fail("bad zip: NTFS extra attribute tag 0x0001 size != 24");
                            modified.element = source.readLongLe();
                            accessed.element = source.readLongLe();
                            created.element = source.readLongLe();
                        }
                    } catch (java.io.IOException e) {
                        ZipErrors.<RuntimeException>raise(e);
                    }
                    return kotlin.Unit.INSTANCE;
                });
            }
        } catch (java.io.IOException e) {
            ZipErrors.<RuntimeException>raise(e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
