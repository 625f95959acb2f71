/*
 * Handles a failed animation composition load: network and I/O failures are logged as a warning
 * and swallowed, while any other error is rethrown as an IllegalStateException.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class CompositionLoadErrorListener implements ResultCallback {
    @Override
    public final void onResult(Object result) {
        // The result must be a Throwable; any other object makes this cast throw
        // ClassCastException.
        Throwable error = (Throwable) result;
        // Reading these fields forces their classes to initialize.
        CompositionLoadErrorListener defaultListener = LottieAnimationView.r;
        LottieUtilsState utilsState = LottieUtils.state;
        // Only connection-level failures (socket, closed channel, interrupted I/O, protocol, TLS,
        // host lookup, unknown service) count as recoverable; a parse error or anything else
        // reaches the throw.
        if ((error instanceof SocketException) || (error instanceof ClosedChannelException) || (error instanceof InterruptedIOException) || (error instanceof ProtocolException) || (error instanceof SSLException) || (error instanceof UnknownHostException) || (error instanceof UnknownServiceException)) {
            LottieLog.warnWithThrowable("Unable to load composition.", error);
        } else {
            throw new IllegalStateException("Unable to parse composition", error);
        }
    }
}
