/*
 * Declares ad-loading operations on views, ad requests and ad responses, all returning Object. The
 * two view methods also take a continuation, in the suspend style of SuspendDefaults.
 */
package unnamed;

import android.view.View;

import dramerex.AdRequest;
import dramerex.AdResponse;
import dramerex.ViewAdapter;

public interface AdLoaderApi extends SuspendDefaults {
    Object applyViewAdapter(View view, ViewAdapter adapter, SuspendLambda2 continuation);

    Object attachView(View view, CoroutineContinuation continuation);

    Object fetchAdRequest(AdRequest request);

    Object handleAdResponse(AdResponse response);

    Object prepareAdRequest(AdRequest request);

}
