package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class Base64CodecTest {
    @Test
    public void encodesAndDecodes() {
        byte[] data = {(byte) 0xfb, (byte) 0xff, 1, 2};
        assertEquals("+/8BAg==", Base64Codec.DEFAULT.encoder().encode(data));
        assertEquals("-_8BAg", Base64Codec.URL_SAFE.withoutPadding().encode(data));
        assertArrayEquals(data, Base64Codec.DEFAULT.decode("+/8BAg=="));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsBadBase64() {
        Base64Codec.DEFAULT.decode("not base64!");
    }

    @Test
    public void matchesAndSplits() {
        Base64Codec draftId = new Base64Codec("[a-f0-9]{32}");
        assertTrue(draftId.matches("0123456789abcdef0123456789abcdef"));
        assertFalse(draftId.matches("../etc/passwd"));
        assertEquals(Arrays.asList("Max", "4096", "4096", ""), new Base64Codec(" +").split(0, "Max 4096  4096 "));
        assertEquals(Arrays.asList("a", "b c"), new Base64Codec(" ").split(2, "a b c"));
    }
}
