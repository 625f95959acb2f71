/*
 * Holds one converter, created when the class is first initialized, that wraps the WebView glue
 * factory's webkit-to-compat converter.
 */
package unnamed;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebkitToCompatConverter;

public abstract class CompatConverters {
    public static final WebkitToCompatConverter compatConverter;

    static {
        WebkitToCompatConverter wrapper = new WebkitToCompatConverter(WebViewGlueCommunicator.getFactory().getWebkitToCompatConverter());
        compatConverter = wrapper;
    }
}
