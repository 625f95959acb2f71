package unnamed;

import java.util.Comparator;

/** Orders zip entries by path. */
public final class pb5 implements Comparator<lb5> {
    public final int kind;

    public pb5(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(lb5 x, lb5 y) {
        return x.a.compareTo(y.a);
    }
}
