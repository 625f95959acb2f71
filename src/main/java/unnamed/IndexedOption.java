package unnamed;

public final class IndexedOption {
    public final int index;

    public IndexedOption(int index) {
        this.index = index;
    }
}
