/*
 * Builds the five-byte prefix of a length-prefixed message: one flag byte (0 uncompressed, 1
 * compressed), then the length as a big-endian int. For length 10 the uncompressed header is 00 00
 * 00 00 0A.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class GrpcFrameHeaders {
   public static final ByteString EMPTY_FRAME = ByteString.of(new byte[0]);

   public static final ByteString createUncompressedHeader(int length) {
      ByteBuffer buffer = ByteBuffer.allocate(5);
      buffer.put((byte)0);
      buffer.putInt(length);
      return ByteString.of(buffer.array());
   }

   public static final ByteString createCompressedHeader(int length) {
      ByteBuffer buffer = ByteBuffer.allocate(5);
      buffer.put((byte)1);
      buffer.putInt(length);
      return ByteString.of(buffer.array());
   }
}
