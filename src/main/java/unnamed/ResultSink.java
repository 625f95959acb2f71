/*
 * Receives a PrivacyResult, a ResultError or a cancel signal; onComplete is optional and does
 * nothing by default.
 */
package unnamed;

/**
 * 结果回调接口.
 */
public interface ResultSink {
    void onResult(PrivacyResult result);

    void onError(ResultError err);

    void onCancel();

    default void onComplete() {
    }
}
