package unnamed;

import java.util.Comparator;

/** Orders zip entries by path. */
public final class ZipEntryPathComparator implements Comparator<ZipArchiveEntry> {
    public final int kind;

    public ZipEntryPathComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ZipArchiveEntry x, ZipArchiveEntry y) {
        return x.canonicalPath.compareTo(y.canonicalPath);
    }
}
