package unnamed;

public interface IndexCallbackTarget {
    void notifyInserted(int index);

    void notifyChanged(int index);

    void notifyRemoved(int index);
}
