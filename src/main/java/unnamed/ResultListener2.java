package unnamed;

public interface ResultListener2 {
    default Object onCompleted(boolean z, dramerex.kg0 continuation) {
        return st4.a;
    }

    void onProgress(int progress);

    default st4 onUpdate(BaseContinuation completion) {
        return st4.a;
    }
}
