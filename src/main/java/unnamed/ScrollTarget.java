package unnamed;

/** A list position to bring into view on the main screen. */
public final class ScrollTarget {
    public final int position;
    public ScrollTarget(int position) { this.position = position; }
}
