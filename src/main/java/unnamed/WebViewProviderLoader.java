/*
 * Resolves a WebViewProvider once, when the class is first initialized, and publishes it in a
 * static field. A proxy over the support-library boundary factory interface is built from a
 * handler that WebViewSupport creates. If the class lookup fails, an incompatible provider is
 * used; other reflection failures are reported and leave the field null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    /**
     * Assigned once, by the static initializer below; readers must handle null after a reflective
     * failure.
     */
    public static final WebViewProvider provider;

    static {
        WebViewProvider result;
        try {
            InvocationHandler handler = WebViewSupport.createProviderHandler();
            result = new BoundaryWebViewProvider((WebViewProviderFactoryBoundaryInterface) ConfigParser.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            Logger2.report(e);
            result = null;
        } catch (ClassNotFoundException e) {
            // No WebView provider with the support library boundary is installed.
            result = new IncompatibleWebViewProvider();
        }
        provider = result;
    }
}
