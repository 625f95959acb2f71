/*
 * Mutable holder of a start offset whose equality and hash depend only on start; toString passes
 * the offset to LabelFormatter.wrap with a "Line(start=" prefix and ")" suffix.
 */
package unnamed;

public final class LineStart {
    /**
     * Public and mutable while hashCode uses it, so it must not change while the object is a key
     * in a hash-based collection.
     */
    public int start;

    public LineStart(int offset) {
        this.start = offset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LineStart)) {
            return false;
        }
        if (this.start == ((LineStart) other).start) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.start);
    }

    @Override
    public final String toString() {
        return LabelFormatter.wrap(this.start, "Line(start=", ")");
    }
}
