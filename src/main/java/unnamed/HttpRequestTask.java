/*
 * Performs one blocking HTTP exchange on whichever thread runs it and reports the outcome through
 * a Completer. Headers, user agent and timeout come from the request object. A POST with the given
 * body and content type is sent only when hasBody is set; otherwise the connection keeps its
 * default GET method. A response goes to complete, any thrown error goes to fail, and the
 * connection is disconnected in every case.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.concurrent.TimeoutException;

public final class HttpRequestTask implements Runnable {
    public final byte[] body;
    public final Completer callback;
    public final String contentType;
    public final boolean hasBody;
    public final dramerex.j11 request;
    public final String url;

    public HttpRequestTask(final dramerex.j11 request, final String url, final Completer callback, final boolean hasBody, final String contentType, final byte[] body) {
        this.request = request;
        this.url = url;
        this.callback = callback;
        this.hasBody = hasBody;
        this.contentType = contentType;
        this.body = body;
    }


    @Override
    public final void run() {
        String url = this.url;
        Completer callback = this.callback;
        byte[] body = this.body;
        final dramerex.j11 request = this.request;
        long timeout = request.c;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) URI.create(url).toURL().openConnection();
            callback.applyHeaders(new IndexedConsumer(2, httpURLConnection), request.a);
            httpURLConnection.setRequestProperty("User-Agent", request.b);
            // The long timeout is narrowed to int and used for both connect and read. A value
            // above Integer.MAX_VALUE, such as 3,000,000,000, wraps to a negative int, which the
            // setters reject with IllegalArgumentException, and that error reaches fail.
            final int n = (int) timeout;
            httpURLConnection.setConnectTimeout(n);
            httpURLConnection.setReadTimeout(n);
            if (this.hasBody) {
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                final String contentType = this.contentType;
                if (contentType != null) {
                    httpURLConnection.setRequestProperty("Content-Type", contentType);
                }
                // The stream is closed by try-with-resources before getResponseCode runs, so the
                // full body is sent first. A null body throws here and is reported through fail.
                try (OutputStream stream = new BufferedOutputStream(httpURLConnection.getOutputStream())) {
                    stream.write(body);
                }
            }
            final int responseCode = httpURLConnection.getResponseCode();
            final byte[] responseBody = dramerex.j11.a(httpURLConnection, responseCode);
            callback.complete(new dramerex.i11(responseCode, responseBody));
        }
        catch (final SocketTimeoutException ex) {
            callback.fail(new TimeoutException("Timeout: " + ex.getMessage()));
        }
        catch (final Throwable t) {
            callback.fail(t);
        }
        finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
