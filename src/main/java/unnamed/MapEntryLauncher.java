/*
 * Fans each ad callback (failure, load and show) out over a map of keyed entries. Each handler
 * walks the map and starts one coroutine per entry in the stored scope, wrapping a builder that
 * gets the entry's key and value. Scope and map come from ScopedMapBase and are shared by all
 * three handlers. Each handler returns Unit once every entry has had its launch call.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import java.util.Map;
import java.util.Set;

public final class MapEntryLauncher extends ScopedMapBase implements AdEventListener {
    public MapEntryLauncher(CoroutineScope coroutineScope, Map map) {
        super(coroutineScope, map);
    }

    @Override
    public final Unit onFailure(AdError adError, CoroutineContinuation coroutineContinuation) {
        // An empty map launches nothing and returns Unit at once. The map and the scope are cast
        // again on every pass.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.entries).entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            // Only the failure builder receives the AdError, along with the entry's value and key.
            AdSuspendLambda builder = new AdSuspendLambda(12, null, value, adError, str);
            // getClass() forces a NullPointerException on a null scope before anything is launched
            // for this entry.
            coroutineScope.getClass();
            FlowMapTask task = new FlowMapTask(builder, null, 4);
            CoroutineUtils.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, null, task, 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object onLoaded(CoroutineContinuation coroutineContinuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.entries).entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            // onLoaded and onShown differ only in the last argument given to dramerex.ha: 1 here,
            // 4 in onShown.
            dramerex.ha builder = new dramerex.ha(str, value, null, 1);
            coroutineScope.getClass();
            FlowMapTask task = new FlowMapTask(builder, null, 4);
            CoroutineUtils.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, null, task, 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object onShown(CoroutineContinuation coroutineContinuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.entries).entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            dramerex.ha builder = new dramerex.ha(str, value, null, 4);
            coroutineScope.getClass();
            FlowMapTask task = new FlowMapTask(builder, null, 4);
            CoroutineUtils.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, null, task, 2);
        }
        return Unit.INSTANCE;
    }
}
