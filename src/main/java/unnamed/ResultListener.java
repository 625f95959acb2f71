package unnamed;

public interface ResultListener {
    void onResult(AdError result);
}
