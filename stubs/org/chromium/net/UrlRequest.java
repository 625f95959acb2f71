// Stand-in for Cronet's org.chromium.net API (cronet-api is not served): only the types and members the program uses.
package org.chromium.net;

import java.nio.ByteBuffer;

/** Stand-in: a Cronet request; the program only forwards its callbacks. */
public abstract class UrlRequest {
    /** The steps of a request, as Cronet reports them. */
    public abstract static class Callback {
        public abstract void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) throws Exception;

        public abstract void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception;

        public abstract void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) throws Exception;

        public abstract void onSucceeded(UrlRequest request, UrlResponseInfo info);

        public abstract void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error);

        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        }
    }
}
