/*
 * Reads the whole response body of an HTTP connection into a byte array. The handler itself
 * reports that it is not supported.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpResponseReader extends HttpRequestHandler {

    public static byte[] readBytes(HttpURLConnection connection) {
        try {
            InputStream inputStream = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                inputStream = connection.getInputStream();
                byte[] bytes = new byte[1024];
                int length = 0;
                // Copies in 1024-byte chunks until read returns 0, or -1 at the end of the stream.
                while ((length = inputStream.read(bytes)) > 0) {
                    byteArrayOutputStream.write(bytes, 0, length);
                }
                return byteArrayOutputStream.toByteArray();
            } finally {
                // The stream is closed on success and on failure. It stays null if getInputStream
                // itself threw.
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (Throwable e) {
            // Any failure, a checked IOException included, leaves unwrapped and undeclared.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    public HttpResponseReader(HttpClientConfig config) {
        super(config);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e); the method
        // never returns.
        throw (T) thrown;
    }

}
