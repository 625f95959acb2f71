package unnamed;

import com.belvetec.ang.dto.UrlContentRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Plain HTTP(S) downloads. */
public final class HttpUtil {
    public static final long MAX_BODY = 16L * 1024 * 1024;

    /** GETs the request's URL, through the local HTTP proxy when it names a port; throws on any non-2xx answer. */
    public static String f(UrlContentRequest request, Object unused) throws IOException {
        long timeout = request.getTimeout() > 0 ? request.getTimeout() : 30000;
        OkHttpClient.Builder builder = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.MILLISECONDS);
        if (request.getHttpPort() > 0) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", request.getHttpPort())));
            if (request.getProxyUsername() != null && !request.getProxyUsername().isEmpty()) {
                String auth = Credentials.basic(request.getProxyUsername(), request.getProxyPassword() == null ? "" : request.getProxyPassword());
                builder.proxyAuthenticator((route, response) -> response.request().newBuilder().header("Proxy-Authorization", auth).build());
            }
        }
        Request.Builder get = new Request.Builder().url(request.getUrl());
        if (request.getUserAgent() != null && !request.getUserAgent().isEmpty()) get.header("User-Agent", request.getUserAgent());
        try (Response response = builder.build().newCall(get.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
            long length = response.body().contentLength();
            if (length > MAX_BODY) throw new IOException("response body exceeds " + MAX_BODY + " bytes");
            return response.body().string();
        }
    }
}
