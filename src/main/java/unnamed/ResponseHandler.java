package unnamed;

import java.util.Map;

/**
 * Passes each response to the owning dispatcher together with the stored tag and listener. The URL
 * and the headers are not passed on.
 */
public final class ResponseHandler implements ResponseCallback {
    public final int variant;
    public final RequestDispatcher owner;
    public final ResponseListener listener;
    public final String tag;

    public ResponseHandler(RequestDispatcher owner, String tag, ResponseListener listener, int variant) {
        this.variant = variant;
        this.tag = tag;
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public final void onResponse(String url, int status, Throwable th, byte[] body, Map headers) {
        // Every variant value makes the same handleResponse call.
        switch (this.variant) {
            case 0:
                this.owner.handleResponse(this.tag, status, th, body, this.listener);
                return;
            default:
                this.owner.handleResponse(this.tag, status, th, body, this.listener);
                return;
        }
    }
}
