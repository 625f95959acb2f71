package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Network and ad-request operations in continuation-passing form, where results may arrive later
 * through the continuation. The two static helpers apply default arguments chosen by bits of a
 * mask before delegating to the full methods.
 */
public interface HttpClient {
    Object fetchUrl(URL url, Map map, boolean flag, ContinuationBase continuation) throws MalformedURLException;

    Object getUrl(URL url, CoroutineContinuation coroutineContinuation);

    Object loadAd(dramerex.y11 request, RequestOptions options, dramerex.x22 callback);

    Object loadAdWithParams(dramerex.y11 request, RequestOptions options, Map extras, boolean firstFlag, boolean secondFlag, ContinuationBase continuation);

    Object openConnection(URL url, dramerex.bn0 body, CoroutineContinuation coroutineContinuation) throws MalformedURLException;

    Object postForm(String url, Map map, CoroutineContinuation coroutineContinuation);

    Object scheduleLoad(int count, long delay, dramerex.l5 callback);

    Object sendRequest(dramerex.ef1 request);

    void setCallback(dramerex.w81 callback);

    void setListener(dramerex.hs listener);

    /**
     * Bit 4 drops the map to null and bit 16 sets the flag; for example, mask 20 calls fetchUrl
     * with a null map and true.
     */
    static Object fetchUrl$default(HttpClient httpClient, URL url, Map map, ContinuationBase continuation, int mask) throws MalformedURLException {
        if ((mask & 4) != 0) {
            map = null;
        }
        return httpClient.fetchUrl(url, map, (mask & 16) != 0, continuation);
    }

    /**
     * Bit 2 drops the options; extras are always null, firstFlag is true unless bit 8 is set, and
     * secondFlag is true only with bit 16, so mask 0 passes the options with true and false.
     */
    static Object loadAd$default(HttpClient httpClient, dramerex.y11 request, RequestOptions options, ContinuationBase continuation, int mask) {
        if ((mask & 2) != 0) {
            options = null;
        }
        return httpClient.loadAdWithParams(request, options, null, (mask & 8) == 0, (mask & 16) != 0, continuation);
    }
}
