/*
 * Exposes a window of a shared byte array as a ByteSequence, adding offset to every index. The
 * constructor checks the window once, so byteAt, partialHash, copyPrefixTo and writeTo then read
 * the array directly. substring shares the same array instead of copying it. matchesPrefixOf
 * compares raw array regions when the other side is array-backed, and otherwise hands the
 * comparison to the other sequence.
 */
package unnamed;

public final class ByteArraySlice extends ByteSequence {
   public final byte[] bytes;
   public final int offset;
   public final int length;

   public ByteArraySlice(byte[] bytes, int offset, int length) {
      // Rejects a window that runs past the array, such as offset 4 with length 8 on a 10-byte
      // array.
      ByteSequence.checkRange(offset, offset + length, bytes.length);
      this.bytes = bytes;
      this.offset = offset;
      this.length = length;
   }

   @Override 
   public final byte byteAt(final int index) {
      // Turns a slice index into an array index: index 2 of a slice at offset 5 reads bytes[7].
      return this.bytes[this.offset + index];
   }

   @Override 
   public final int partialHash(final int hash, final int count) {
      byte[] data = this.bytes;
      int start = this.offset;
      // Hashes count bytes from the slice's first byte onward, carrying on from the given hash.
      return ByteHashes.hashBytes(hash, start, count, data);
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final ByteSequence substring(int start, int end) {
      int sliceLength = ByteSequence.checkRange(start, end, this.length);
      // An empty range returns the shared EMPTY sequence rather than a zero-length slice.
      if (sliceLength == 0) {
         return ByteSequence.EMPTY;
      }
      int begin = this.offset;
      // start is relative to this slice, so taking 2..5 of a slice at offset 10 gives offset 12
      // and length 3 over the same array.
      return new ByteArraySlice(this.bytes, begin + start, sliceLength);
   }

   @Override 
   public final void copyPrefixTo(int count, byte[] target) {
      // Copies the slice's first count bytes to the start of target.
      System.arraycopy(this.bytes, this.offset, target, 0, count);
   }

   @Override 
   public final void writeTo(ByteSink sink) throws ByteSinkException {
      byte[] data = this.bytes;
      int len = this.length;
      sink.write(data, this.offset, len);
   }

   // Compares this slice with the leading bytes of other.
   @Override
   public final boolean matchesPrefixOf(ByteSequence other) {
      boolean isArray = other instanceof ArrayByteSequence;
      if (!isArray && !(other instanceof ByteArraySlice)) {
         // Any other kind of sequence decides for itself, with the roles of the two sequences
         // reversed.
         return other.matchesPrefixOf(this);
      }
      int otherSize = other.size();
      int len = this.length;
      // A slice longer than other cannot be its prefix, and this case throws instead of returning
      // false.
      if (len > otherSize) {
         throw new IllegalArgumentException("Length too large: " + len + this.length);
      }
      if (len <= other.size()) {
         byte[] data = this.bytes;
         int start = this.offset;
         if (isArray) {
            // Compares len bytes from this slice's start with other's bytes from index 0.
            return ByteSequence.regionEquals(start, 0, len, data, ((ArrayByteSequence) other).bytes);
         }
         if (other instanceof ByteArraySlice) {
            ByteArraySlice slice = (ByteArraySlice) other;
            return ByteSequence.regionEquals(start, slice.offset, len, data, slice.bytes);
         }
         return other.substring(0, len).equals(substring(start, len + start));
      }
      ErrorUtil.failArgument(UrlFormatter.buildMessage("Ran off end of other: 0, ", len, other.size(), ", "));
      return false;
   }
}
