/*
 * Streams one element's bytes out of a file-backed ring buffer. Every position passes through the
 * buffer's wrap, so data that runs past the end of the file continues at its start. remaining
 * counts the bytes left, and the stream ends when it reaches zero.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class RingBufferInputStream extends InputStream {
   public final RingFile buffer;

   public int readPosition;
   public int remaining;

   public RingBufferInputStream(RingFile buffer, RingElement element) {
      super();
      this.buffer = buffer;
      // Element data starts 4 bytes after the element position
      this.readPosition = buffer.wrapPosition(element.position + 4);
      this.remaining = element.length;
   }

   @Override
   public final int read() throws IOException {
      RingFile buffer = this.buffer;
      RandomAccessFile file = buffer.file;
      if(remaining == 0) {
         return -1;
      } else {
         // Seeks before every single-byte read, because the file object is shared through the
         // buffer and its pointer may have moved since the last read.
         file.seek(readPosition);
         int value = file.read();
         readPosition = buffer.wrapPosition(readPosition + 1);
         --remaining;
         return value;
      }
   }

   @Override
   public final int read(byte[] bytes, int offset, int count) throws IOException {
      if(bytes != null) {
         // OR-ing offset and count gives a negative value if either one is negative, so a single
         // test catches both.
         if((offset | count) < 0 || count > bytes.length - offset) {
            throw new ArrayIndexOutOfBoundsException();
         }

         int available = remaining;
         if(available > 0) {
            // Reads are capped at remaining; asking for 100 bytes with 30 left returns 30, and the
            // next call returns -1.
            if(count > available) {
               count = available;
            }

            int position = readPosition;
            RingFile buffer = this.buffer;
            buffer.readInto(position, offset, count, bytes);
            readPosition = buffer.wrapPosition(readPosition + count);
            remaining -= count;
            return count;
         }

         return -1;
      }

      NullChecks.parameterIsNull("buffer");
      return 0;
   }
}
