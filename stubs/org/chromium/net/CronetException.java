// Stand-in for Cronet's org.chromium.net API (cronet-api is not served): only the types and members the program uses.
package org.chromium.net;

import java.io.IOException;

/** Stand-in: the failure Cronet hands to UrlRequest.Callback.onFailed. */
public abstract class CronetException extends IOException {
    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
