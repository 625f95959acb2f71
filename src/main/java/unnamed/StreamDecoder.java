/*
 * Parses a tombstone record from a file stream into a map within a size limit, and returns an
 * empty map when parsing fails. The class also holds a set of native library file names and a
 * codec built from a hex-digit regular expression.
 */
package unnamed;

import java.io.FileInputStream;
import java.util.Map;
import java.util.Set;

public final class StreamDecoder {
    public static final Set NATIVE_LIBRARIES = ArraysUtil.setOf(new String[]{"libgojni.so", "libvlitecore64.so", "libsigchain.so", "libc.so", "libmmkv.so", "libhev-socks5-tunnel.so", "libtun2socks.so"});
    public static final Base64Codec HEX_PATTERN = new Base64Codec("[0-9a-fA-F]{8,128}");

    public static Map decode(FileInputStream fileInputStream, int i, int i2, int i3, DecodeOptions options) {
        try {
            int i4 = 2;
            // i3 must lie between 1 and 16777216 inclusive. Because of this, the negative-limit
            // check below cannot fail when it is reached.
            if (1 > i3 || i3 >= 16777217) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            CodedInput fileDecoderBuffer = new CodedInput(fileInputStream);
            if (!(i3 >= 0)) {
                throw new IllegalArgumentException("Size limit cannot be negative: " + i3);
            }
            fileDecoderBuffer.sizeLimit = i3;
            fileDecoderBuffer.mode = i4;
            return new TombstoneParser(fileDecoderBuffer, options).parseTombstone(i, i2);
        } catch (Exception unused) {
            return EmptyMaps.EMPTY;
        }
    }
}
