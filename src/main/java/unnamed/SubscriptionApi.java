/*
 * Posts JSON requests to subscription verification endpoints and returns a verified result or
 * null. fetchSubscription builds the request, and parseEntitlement sends it through
 * fetchEntitlement, bounds and parses the body, and hands it to ResponseVerifier. fetchEntitlement
 * uses one shared HTTP client built in the static block and, on an I/O error, retries once over a
 * validated network when one exists. Every failure inside fetchSubscription is logged and turned
 * into null.
 */
package unnamed;

import kotlin.Result.Failure;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.net.Network;
import android.util.Log;

import com.belvetec.ang.util.SignedVerificationResponse;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

public final class SubscriptionApi {
    public static final MediaType JSON_MEDIA_TYPE = AppState.toMediaType("application/json; charset=utf-8");
    public static final JsonParser2 GSON = new JsonParser2();
    public static final CacheSource httpClient;
    public static final LoadArgs CONNECTION_POOL;
    /**
     * Two endpoints in a fixed order; both read the same system property for their base URL, so
     * setting it points both at one host.
     */
    public static final List endpoints() {
        return ArrayIterable.listOf(new Endpoint[]{new Endpoint(System.getProperty("ang.api.base", "https://api.samplevendor.example"), "primary-2026-08", "", "primary_server"), new Endpoint(System.getProperty("ang.api.base", "https://verify-backup.samplevendor.example"), "worker-2026-08", "", "cloudflare_worker")});
    }
    /**
     * Any Throwable, including verification errors, is caught and logged with the source label;
     * callers see only null for a failure.
     */
    public static final ApiResult fetchSubscription(Endpoint endpoint, String path, Object body, String installationId, String installationIdentityHash, String appVersion, long timestamp, String source) {
        Object outcome;
        try {
            // Trailing slashes are trimmed from the base URL before the path is appended, so a
            // base ending in a slash joined to a path starting with one gives a single slash.
            Request request = buildRequest(body, StringUtils.trimEnd(endpoint.baseUrl, '/') + path);
            // The attempt value 5 is passed through unchanged to the verifier.
            outcome = parseEntitlement(request, endpoint, installationId, installationIdentityHash, appVersion, timestamp, source, 5);
        } catch (Throwable t) {
            outcome = new Failure(t);
        }
        Throwable exception = Result.exceptionOrNull(outcome);
        if (exception != null) Log.w("SubscriptionApi", "Installation-bound endpoint " + source + " failed", exception);
        if (outcome instanceof Failure) return null;
        return (ApiResult)outcome;
    }
    public static Request buildRequest(Object body, String path) {
        // The body object is serialized with the shared JSON parser and sent as a UTF-8 JSON POST.
        RequestBody requestBody = RequestConstants.create(SubscriptionApi.GSON.toJson(body), SubscriptionApi.JSON_MEDIA_TYPE);
        ServiceGraph builder = new ServiceGraph(12);
        builder.url(path);
        builder.method("POST", requestBody);
        builder.header("Accept", "application/json");
        builder.header("X-App-Version-Code", "");
        builder.header("X-App-Version-Name", "");
        builder.header("X-App-Distribution", "standard");
        builder.header("X-App-Brand", "samplevendor");
        return new Request(builder);
    }
    public static ApiResult parseEntitlement(Request request, Endpoint endpoint, String installationId, String installationIdentityHash, String appVersion, long timestamp, String source, int attempt) throws IOException, NoSuchAlgorithmException {
        Response response = fetchEntitlement(request);
        ApiResult apiResult;
        try {
            apiResult = null;
            // An unsuccessful response yields null without its body being read.
            if (response.isSuccessful) {
                String body = response.body.readString();
                // Blank bodies and bodies over 262144 characters give null before any JSON
                // parsing.
                if (!StringUtils.isBlank(body) && body.length() <= 262144) {
                    SignedVerificationResponse signed = (SignedVerificationResponse)SubscriptionApi.GSON.fromJson(SignedVerificationResponse.class, body);
                    if (signed != null) {
                        // The key id and the public key come from the endpoint, so each endpoint's
                        // response is checked against that endpoint's own key.
                        apiResult = ResponseVerifier.verify(signed, endpoint.keyId, installationId, installationIdentityHash, endpoint.publicKey, source, timestamp, attempt, appVersion);
                    }
                }
            }
        } catch (Throwable t) {
            // The response is closed on both paths: by closeFinally here when reading or
            // verification throws, and by close below otherwise.
            try {
                throw t;
            } finally {
                CloseableUtil.closeFinally(response, t);
            }
        }
        response.close();
        return apiResult;
    }
    public static Response fetchEntitlement(Request request) throws IOException {
        CacheSource httpClientBuilder = SubscriptionApi.httpClient;
        try {
            return new RealCall(httpClientBuilder, request, false).execute();
        } catch(IOException e) {
            // Only an IOException triggers the fallback; when no validated network exists, the
            // original error is rethrown.
            Network network = VpnEventReporter.findValidatedNetwork();
            if (network == null) {
                throw e;
            }
            Log.w("SubscriptionApi", "Entitlement request failed on the primary path; retrying over the underlying network", (Throwable)e);
            httpClientBuilder.getClass();
            // A new client is derived from the shared one, using that network's socket factory and
            // a resolver bound to it; the shared client itself is not changed.
            HttpClientBuilder httpClientBuilder1 = httpClientBuilder.newBuilder();
            SocketFactory socketFactory = network.getSocketFactory();
            socketFactory.getClass();
            httpClientBuilder1.socketFactory(socketFactory);
            httpClientBuilder1.dns(new NetworkBinder(12, network));
            CacheSource httpClient = new CacheSource(httpClientBuilder1);
            // This is the single retry; a second IOException propagates to the caller.
            return new RealCall(httpClient, request, false).execute();
        }
    }
    static {
        HttpClientBuilder builder;
        builder = new HttpClientBuilder();
        // The connect timeout is 4 s, the read timeout 8 s and the whole call 10 s; writeTimeout
        // is given no unit here.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(4L, timeUnit);
        builder.readTimeout(8L, timeUnit);
        builder.writeTimeout(8L);
        builder.callTimeout(10L, timeUnit);
        // Set on the builder before the client is built, because the client is created from the
        // builder's state.
        builder.retryOnFailure = true;
        httpClient = new CacheSource(builder);
        CONNECTION_POOL = new LoadArgs(20);
    }
}
