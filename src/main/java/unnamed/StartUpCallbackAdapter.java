/*
 * Bridges the WebView support-library start-up callback to a CallbackDispatcher2. The result
 * arrives as an InvocationHandler and is proxied into the boundary interface. Its blocking
 * start-up locations, plus its async ones when the feature is supported, are converted from
 * Throwables into StartUpLocation lists. The lists and the interface go to the callback packed in
 * a SelectionGuard.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

/**
 * Adapter for {@link WebViewStartUpCallbackBoundaryInterface}
 */
public final class StartUpCallbackAdapter implements WebViewStartUpCallbackBoundaryInterface {
    public final CallbackDispatcher2 callback;
    
    public StartUpCallbackAdapter(CallbackDispatcher2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final InvocationHandler startUpResultBI) {
        WebViewStartUpResultBoundaryInterface boundaryInterface = (WebViewStartUpResultBoundaryInterface) ConfigParser.createProxy(WebViewStartUpResultBoundaryInterface.class,
                startUpResultBI);
        Objects.requireNonNull(boundaryInterface);
        List<StartUpLocation> asyncLocations = null;
        List<StartUpLocation> blockingLocations = toStartUpLocations(boundaryInterface.getBlockingStartUpLocations());
        // Without the async feature, asyncLocations stays null rather than empty.
        if (FeatureFlags.ASYNC_START_UP_LOCATIONS.isSupported()) {
            asyncLocations = toStartUpLocations(boundaryInterface.getAsyncStartUpLocations());
        }

        final SelectionGuard startUpResult = new SelectionGuard(17, blockingLocations,
                asyncLocations, boundaryInterface);
        callback.onSuccess(startUpResult);
    }

    /**
     * Wraps each Throwable in order; an empty input gives an empty list, and a null one throws.
     */
    private List<StartUpLocation> toStartUpLocations(List<Throwable> throwables) {
        List<StartUpLocation> locations = new ArrayList<>();
        for (Throwable throwable : throwables) {
            locations.add(new StartUpLocation(throwable));
        }
        return locations;
    }
}
