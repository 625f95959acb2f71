package unnamed;

import kotlin.jvm.internal.Ref;

/** Reads a local header's extended timestamp record (0x5455): modified, accessed and created seconds as flagged. */
public final class ExtendedTimestampReader implements kotlin.jvm.functions.Function2<Integer, Long, kotlin.Unit> {
    final okio.BufferedSource source; final Ref.ObjectRef modified, accessed, created;

    public ExtendedTimestampReader(okio.BufferedSource source, Ref.ObjectRef modified, Ref.ObjectRef accessed, Ref.ObjectRef created) {
        this.source = source; this.modified = modified; this.accessed = accessed; this.created = created;
    }

    @Override
    public kotlin.Unit invoke(Integer id, Long dataSize) {
        if (id != 0x5455) return kotlin.Unit.INSTANCE;
        try {
            if (dataSize < 1L) ZipErrors.fail("bad zip: extended timestamp extra too short");
            int flags = source.readByte() & 0xff;
            boolean m = (flags & 1) != 0, a = (flags & 2) != 0, c = (flags & 4) != 0;
            long need = 1L + (m ? 4L : 0L) + (a ? 4L : 0L) + (c ? 4L : 0L);
            if (dataSize < need) ZipErrors.fail("bad zip: extended timestamp extra too short");
            if (m) modified.element = source.readIntLe();
            if (a) accessed.element = source.readIntLe();
            if (c) created.element = source.readIntLe();
        } catch (java.io.IOException e) {
            ZipErrors.<RuntimeException>raise(e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
