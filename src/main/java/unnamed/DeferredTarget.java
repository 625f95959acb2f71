package unnamed;

public interface DeferredTarget {
    void handle(boolean z);

    void finish();
}
