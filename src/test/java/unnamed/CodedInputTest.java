package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CodedInputTest {
    private static void varint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7fL) != 0) {
            out.write((int) ((v & 0x7f) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    /** pid=1 (varint), uid=2 (negative varint), 3 = nested {1: "abc"}, 4 = fixed32 to skip. */
    private static byte[] message() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, 1 << 3); varint(out, 4242);
        varint(out, 2 << 3); varint(out, -7);
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        varint(inner, (1 << 3) | 2); varint(inner, 3); inner.write(new byte[]{'a', 'b', 'c'}, 0, 3);
        varint(out, (3 << 3) | 2); varint(out, inner.size()); out.write(inner.toByteArray(), 0, inner.size());
        varint(out, (4 << 3) | 5); out.write(new byte[4], 0, 4);
        return out.toByteArray();
    }

    @Test
    public void readsBackWrittenMessage() throws IOException {
        CodedInput in = new CodedInput(new ByteArrayInputStream(message()));
        assertEquals(1 << 3, in.readTag());
        assertEquals(4242, in.readInt32());
        assertEquals(2 << 3, in.readTag());
        assertEquals(-7, in.readInt32());
        assertEquals((3 << 3) | 2, in.readTag());
        int old = in.pushLimit(in.readRawVarint32());
        assertEquals((1 << 3) | 2, in.readTag());
        int len = in.readRawVarint32();
        assertEquals("abc", new String(in.readRawBytes(len), StandardCharsets.UTF_8));
        assertEquals(0, in.getBytesUntilLimit());
        assertEquals(0, in.readTag());
        in.popLimit(old);
        int tag = in.readTag();
        assertEquals((4 << 3) | 5, tag);
        assertTrue(in.skipField(tag));
        assertEquals(0, in.readTag());
    }

    @Test(expected = IOException.class)
    public void truncatedInputFails() throws IOException {
        byte[] bytes = message();
        byte[] cut = java.util.Arrays.copyOf(bytes, 8);
        CodedInput in = new CodedInput(new ByteArrayInputStream(cut));
        in.readTag(); in.readInt32(); in.readTag(); in.readInt32();
        in.readTag();
        in.readRawBytes(in.readRawVarint32());
    }

    @Test(expected = IOException.class)
    public void sizeLimitIsEnforced() throws IOException {
        CodedInput in = new CodedInput(new ByteArrayInputStream(message()));
        in.sizeLimit = 2;
        in.readTag(); in.readInt32();
    }
}
