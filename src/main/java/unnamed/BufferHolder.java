/*
 * Holds one ByteStore as its cache, created with the holder and never replaced.
 */
package unnamed;

public final class BufferHolder {
   public final ByteStore cache = new ByteStore();
}
