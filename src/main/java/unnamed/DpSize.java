/*
 * Immutable pair of SizeDimension values for width and height, with value-based equality, hashing
 * and a readable string form; ZERO is built once in the static initializer.
 */
package unnamed;

public final class DpSize {
    /**
     * Holds UndefinedDimension.INSTANCE on both axes; it is the single shared instance created
     * when the class loads.
     */
    public static final DpSize ZERO;
    public final SizeDimension width;
    public final SizeDimension height;

    static {
        UndefinedDimension undefined = UndefinedDimension.INSTANCE;
        ZERO = new DpSize(undefined, undefined);
    }

    public DpSize(SizeDimension width, SizeDimension height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DpSize)) {
                return false;
            }
            DpSize dpSize = (DpSize) obj;
            SizeDimension ownWidth = this.width;
            SizeDimension otherWidth = dpSize.width;
            if (!ownWidth.equals(otherWidth)) {
                return false;
            }
            SizeDimension ownHeight = this.height;
            SizeDimension otherHeight = dpSize.height;
            if (!ownHeight.equals(otherHeight)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31 multiplier: hash = 31 * width.hashCode() + height.hashCode(), so a width
        // hash of 2 and a height hash of 5 give 67.
        return this.height.hashCode() + (this.width.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}
