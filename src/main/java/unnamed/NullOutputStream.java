/*
 * An output stream that discards every byte, while still rejecting null arrays and checking the
 * offset range.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {

  @Override
  public void write(int b) {}

  @Override
  public void write(byte[] b) {
    // Calling getClass throws a NullPointerException for a null array.
    b.getClass();
  }

  @Override
  public void write(byte[] b, int off, int len) {
    b.getClass();
    Preconditions.checkPositionIndexes(off, off + len, b.length);
  }

  @Override
  public String toString() {
    return "ByteStreams.nullOutputStream()";
  }
}
