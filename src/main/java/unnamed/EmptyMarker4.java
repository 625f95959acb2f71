/*
 * A marker with no state whose instances all compare equal to each other.
 */
package unnamed;

public final class EmptyMarker4 {

	public static final EmptyMarker4 INSTANCE = new EmptyMarker4();

	@Override
	public final boolean equals(Object obj) {
		return obj instanceof EmptyMarker4;
	}

	@Override
	public final int hashCode() {
		// Hashing the class keeps equal instances on equal hash codes.
		return EmptyMarker4.class.hashCode();
	}
}
