/*
 * Contract for hooks that intercept a URL request using a coroutine continuation. intercept must
 * be implemented and may throw MalformedURLException, while interceptDefault by default finishes
 * at once with Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

import java.net.MalformedURLException;

public interface UrlRequestInterceptor {
    default Object interceptDefault(dramerex.pu0 interceptable, ResponseInfo responseInfo, CoroutineContinuation coroutineContinuation) {
        return Unit.INSTANCE;
    }

    Object intercept(dramerex.d33 interceptable, dramerex.z1 dataRewriteRule, ResponseInfo responseInfo, CoroutineContinuation coroutineContinuation) throws MalformedURLException;
}
