// Stand-in for the quickie QR camera scanner (a device, not served): a scan answers "no camera" at once.
package io.github.g00fy2.quickie;

/** Stand-in for quickie's scan result: a read code, a cancel, or an error. */
public abstract class QRResult {
    public static final class QRSuccess extends QRResult {
        public final String rawValue;

        public QRSuccess(String rawValue) { this.rawValue = rawValue; }
    }

    public static final class QRUserCanceled extends QRResult {
        public static final QRUserCanceled INSTANCE = new QRUserCanceled();
    }

    public static final class QRError extends QRResult {
        public final Exception exception;

        public QRError(Exception exception) { this.exception = exception; }
    }
}
