package unnamed;

public interface ResultListener3 {
    void onResult(ResultWrapper2 result);
}
