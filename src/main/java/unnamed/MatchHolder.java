package unnamed;

/** A view binding held as its root and child views; kind 8: the bottom menu's grid item (root, icon, text). */
public final class MatchHolder {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public MatchHolder(int kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }
}
