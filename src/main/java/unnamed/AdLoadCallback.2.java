package unnamed;

public interface AdLoadCallback {
    void onAdLoaded(Object ad);

    void onAdFailedToLoad(ErrorFlow error);
}
