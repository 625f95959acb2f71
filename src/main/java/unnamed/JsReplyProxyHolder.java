/*
 * Keeps one JsReplyProxyBoundaryInterface, fixed at construction, in a public final field.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyHolder
{
    public final JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyHolder(JsReplyProxyBoundaryInterface jsreplyproxyboundaryinterface)
    {
        boundary = jsreplyproxyboundaryinterface;
    }
}
