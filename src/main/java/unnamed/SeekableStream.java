/*
 * Lets a byte-ordered input stream seek to any offset by marking the start once and rewinding
 * there when seeking backward.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableStream extends ByteOrderedInputStream {
   public SeekableStream(InputStream inputStream) {
      super(inputStream);
      if (!inputStream.markSupported()) {
         Preconditions.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
         throw null;
      } else {
         this.stream.mark(Integer.MAX_VALUE);
      }
   }

   public SeekableStream(byte[] bytes) {
      super(bytes);
      this.stream.mark(Integer.MAX_VALUE);
   }

   public final void seekTo(long target) throws IOException {
      long current = (long)this.position;
      // Going from position 100 to 40 rewinds and skips 40; going from 40 to 100 skips 60.
      if (current > target) {
         this.position = 0;
         this.stream.reset();
      } else {
         target -= current;
      }

      this.skipBytes((int)target);
   }
}
