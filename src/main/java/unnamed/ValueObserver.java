package unnamed;

public interface ValueObserver {
    void onValue(Object value);

    void onError(Throwable error);
}
