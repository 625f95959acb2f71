/*
 * An upload task tied to an HttpURLConnection. It gives the executor, upload source and request
 * context to UploadTask and keeps the listener and connection itself. When the upload source
 * reports an error, onError wraps it in a CallbackFailure and passes it to the listener's
 * onFailure.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Handler for upload data provider */
public final class HttpUploadHandler extends UploadTask {
    public WritableByteChannel channel;
    public OutputStream outputStream;
    public final UploadListener listener;
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final HttpURLConnection connection;

    public HttpUploadHandler(UploadListener listener, Executor executor, UploadSource uploadDataProvider,
            HttpURLConnection connection, RequestContext requestContext) {
        super(executor, uploadDataProvider, requestContext);
        this.listener = listener;
        this.connection = connection;
    }

    @Override
    public final void onError(Exception exception) {
        // The thrown exception becomes the cause of the CallbackFailure, so the listener can still
        // reach what the upload source threw.
        CallbackFailure error = new CallbackFailure("Exception received from UploadDataProvider", exception);
        listener.onFailure(error);
    }
}
