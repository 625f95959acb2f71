/*
 * Maps a fetch exception to a FetchFailure category by its type. The checks run in a fixed order
 * because the exception types overlap. A CancellationException is rethrown rather than classified.
 * Other IOExceptions are classified from an HTTP status code found in their message.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLException;

public abstract class FetchErrorClassifier {
    public static final Base64Codec httpStatusPattern = new Base64Codec("Request failed with status code ([1-5][0-9]{2})");
    public static final Set mirrorHosts = ArraysUtil.toSet(new String[]{"gitee1", "gitee2", "gitee3", "cdn", "jsdelivr", "github", "api"});

    public static FetchFailure classifyError(Exception exc) {
        Integer statusCode;
        if (exc instanceof CancellationException) {
            throw (CancellationException) exc;
        }
        // Order matters: UnknownHostException, SocketTimeoutException and SSLException are all
        // IOExceptions, and SocketTimeoutException is also an InterruptedIOException. Each must be
        // tested before the broader branches below.
        if (exc instanceof UnknownHostException) {
            return FetchFailure.DNS;
        }
        if (exc instanceof SocketTimeoutException) {
            return FetchFailure.TIMEOUT;
        }
        if (exc instanceof SSLException) {
            return FetchFailure.TLS;
        }
        if (exc instanceof InterruptedIOException) {
            // A plain InterruptedIOException counts as a timeout only when its message is exactly
            // timeout.
            if (CheckUtils.areEqual(exc.getMessage(), "timeout")) {
                return FetchFailure.TIMEOUT;
            }
            return FetchFailure.IO;
        } else if (exc instanceof IOException) {
            String message = exc.getMessage();
            String text = message == null ? "" : message;
            // A null message becomes empty text, so the search finds nothing. Group 1 is the
            // three-digit code, parsed in base 10.
            RegexMatch match = httpStatusPattern.find(text);
            if (match != null) {
                String code = match.getGroupValues().get(1);
                if (code != null) {
                    statusCode = NumberParser.toIntOrNull(10, code);
                } else {
                    statusCode = null;
                }
            } else {
                statusCode = null;
            }
            // Example: the message Request failed with status code 404 yields 404 and so HTTP_4XX.
            // Code 302 yields HTTP_OTHER, and a message with no code yields IO.
            if (statusCode != null && statusCode.intValue() >= 400 && statusCode.intValue() <= 499) {
                return FetchFailure.HTTP_4XX;
            }
            if (statusCode != null && statusCode.intValue() >= 500 && statusCode.intValue() <= 599) {
                return FetchFailure.HTTP_5XX;
            }
            if (statusCode != null) {
                return FetchFailure.HTTP_OTHER;
            }
            return FetchFailure.IO;
        } else {
            // Any exception that is not an IOException.
            return FetchFailure.OTHER;
        }
    }
}
