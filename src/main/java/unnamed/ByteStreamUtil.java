/*
 * Reads a file stream to its end into a single byte array. readFully fills a queue of chunks that
 * grow in size, and concat joins them into an array holding exactly the bytes read. The total is
 * capped at 2147483639 bytes; a longer stream ends in OutOfMemoryError.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreamUtil {
  public static final int ZERO = 0;

  static {
    java.io.OutputStream.nullOutputStream();
  }

  public static byte[] readFully(final FileInputStream inputStream) throws IOException {
    ArrayDeque deque = new ArrayDeque(20);
    // highestOneBit(0) is 0, so the first chunk is 128 bytes; chunks then grow 128, 512, 2048,
    // 8192, and double from there.
    int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
    int totalRead = 0;
    while(totalRead < 2147483639) {
      int chunkSize = Math.min(bufferSize, 2147483639 - totalRead);
      byte[] chunk = new byte[chunkSize];
      deque.add(chunk);
      int offset = 0;
      while(offset < chunkSize) {
        int read = inputStream.read(chunk, offset, chunkSize - offset);
        if(read == -1) {
          // At end of stream the last chunk may be only partly filled; concat copies just
          // totalRead bytes from the chunks.
          return ByteStreamUtil.concat(deque, totalRead);
        }
        offset += read;
        totalRead += read;
      }
      // Grow the next chunk, saturating at the int range.
      long grown = (long) bufferSize * (bufferSize < 4096 ? 4 : 2);
      bufferSize = grown > 0x7FFFFFFF ? 0x7FFFFFFF : ((int)(grown < -0x80000000L ? 0x80000000 : grown));
    }
    // At the cap, one more read tells whether the stream ended exactly there.
    if(inputStream.read() == -1) {
      return ByteStreamUtil.concat(deque, 0x7FFFFFF7);
    }
    throw new OutOfMemoryError("input is too large to fit in a byte array");
  }

  public static byte[] concat(final ArrayDeque deque, final int totalLength) {
    if(deque.isEmpty()) {
      return new byte[0];
    }
    byte[] first = (byte[])deque.remove();
    // When the first chunk holds exactly all the data, it is returned without copying. An empty
    // stream leaves one 128-byte chunk with a total of 0, which copyOf cuts down to an empty
    // array.
    if(first.length == totalLength) {
      return first;
    }
    // remaining counts the bytes still to place after the first chunk; each later chunk adds up to
    // its length, and the last one only in part.
    int remaining = totalLength - first.length;
    byte[] result = Arrays.copyOf(first, totalLength);
    while(remaining > 0) {
      byte[] next = (byte[])deque.remove();
      int count = Math.min(remaining, next.length);
      System.arraycopy(next, 0, result, totalLength - remaining, count);
      remaining -= count;
    }
    return result;
  }
}
