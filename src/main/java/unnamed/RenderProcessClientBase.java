/*
 * Abstract base for WebView render-process clients, adding no members.
 */
package unnamed;

import android.webkit.WebViewRenderProcessClient;

public abstract class RenderProcessClientBase extends WebViewRenderProcessClient {}
