package unnamed;

import android.webkit.DownloadListener;

/**
 * Ignores download requests; it only reads a static field of the SDK class.
 */
public final class DownloadStartListener implements DownloadListener {

    @Override
    public void onDownloadStart(
            String url,
            String userAgent,
            String contentDisposition,
            String mimeType,
            long contentLength
    ) {
        PropertyRef[] properties = dramerex.et0.D;
    }
}
