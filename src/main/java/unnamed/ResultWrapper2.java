package unnamed;

public final class ResultWrapper2 {
    public final Throwable error;

    public ResultWrapper2(Throwable error) {
        this.error = error;
    }
}
