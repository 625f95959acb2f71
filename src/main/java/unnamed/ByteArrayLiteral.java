/*
 * A byte sequence backed by a whole array starting at offset zero, so each read indexes the array
 * directly. Equality first compares lengths, then uses cached hashes to reject mismatches early,
 * and only then compares bytes one by one.
 */
package unnamed;

public class ByteArrayLiteral extends LeafByteSequence {

	private static final long serialVersionUID = 1L;

	public final byte[] bytes;

	public ByteArrayLiteral(byte[] bytes) {
		// Zero marks the hash as not yet computed, and equals relies on that meaning.
		hash = 0;
		// Fails fast with a NullPointerException when the array is null.
		bytes.getClass();
		this.bytes = bytes;
	}

	@Override
	public byte byteAt(int index) {
		return bytes[index];
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj != this) {
			if (obj instanceof ByteSequence) {
				if (size() != ((ByteSequence) obj).size()) return false;
				if (size() == 0) return true;

				// Other sequence kinds are asked to compare themselves against this one instead.
				if (!(obj instanceof ByteArrayLiteral)) return obj.equals(this);

				ByteArrayLiteral byteArrayLiteral = (ByteArrayLiteral) obj;
				int thisHash = hash;
				int otherHash = byteArrayLiteral.hash;
				// Differing hashes prove inequality only when both are computed, and a zero on
				// either side forces the byte comparison. For example, hashes 7 and 9 return false
				// at once, while 0 and 9 go on to compare bytes.
				if (thisHash == 0 || otherHash == 0 || thisHash == otherHash) {
					int size = size();
					if (size <= byteArrayLiteral.size()) {
						if (size <= byteArrayLiteral.size()) {
							byte[] thisBytes = bytes;
							byte[] otherBytes = byteArrayLiteral.bytes;
							int start = getOffset();
							int end = size + start;
							int offset = getOffset();
							int offset2 = byteArrayLiteral.getOffset();
							// Walks both arrays in step from their offsets, so with size 3 and
							// both offsets 0 this checks indexes 0, 1 and 2.
							while (offset < end) {
								if (thisBytes[offset] != otherBytes[offset2]) return false;
								offset++;
								offset2++;
							}
							return true;
						}
						throw new IllegalArgumentException("Ran off end of other: 0, " + size + ", " + byteArrayLiteral.size());
					}
					Preconditions.checkLength(size, size());
					return false;
				}
				return false;
			}
			return false;
		}
		return true;
	}

	@Override
	public byte byteAtUnchecked(int i) {
		return bytes[i];
	}

	public int getOffset() {
		return 0;
	}

	@Override
	public int size() {
		return bytes.length;
	}
}
