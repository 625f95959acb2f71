/*
 * Holds an ordered list of chain elements that can be built from a ServiceGraph's trackers, from a
 * given list, from a JSON array, or empty. createExecutor picks an executor type by whether the
 * first element is single-synchronous. resolve keeps the elements that match a WorkSpec, builds a
 * collector from each using the spec's config, and merges them into one Collector. createExecutor
 * reads the first element without a size check, so it needs a non-empty list.
 */
package unnamed;

import okhttp3.Interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InterceptorChain implements Chain {
    public final ArrayList interceptors;

    public InterceptorChain(ServiceGraph graph) {
        graph.getClass();
        // The graph's providers and options are cast to StateTracker and extras to StatusTracker,
        // and each int argument is passed through to TrackerInterceptor.
        TrackerInterceptor first = new TrackerInterceptor((StateTracker) graph.providers, 0);
        TrackerInterceptor second = new TrackerInterceptor((StatusTracker) graph.extras);
        TrackerInterceptor third = new TrackerInterceptor((StateTracker) graph.options, 4);
        StateTracker shared = (StateTracker) graph.slots;
        // The fourth and fifth elements share the slots tracker and differ only in the argument, 2
        // versus 3; both network interceptors also use that tracker.
        TrackerInterceptor fourth = new TrackerInterceptor(shared, 2);
        TrackerInterceptor fifth = new TrackerInterceptor(shared, 3);
        NetworkInterceptor network = new NetworkInterceptor(shared);
        NetworkStatusInterceptor networkStatus = new NetworkStatusInterceptor(shared);
        ConnectivityInterceptor connectivity;
        // The connectivity interceptor is only created on API 28 and above
        if (Build.VERSION.SDK_INT >= 28) {
            Context context = (Context) graph.values;
            int marker = ConnectivityHelper.INIT_MARKER;
            // The ConnectivityManager is taken from the graph's values field, cast to Context,
            // through the connectivity system service.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
            connectivity = new ConnectivityInterceptor(manager);
        } else {
            connectivity = null;
        }
        // Below API 28 the last slot is null, so the list still has eight entries, and getLast
        // then returns null even though the list is not empty.
        this.interceptors = ArrayUtils.toArrayList(new Interceptor[]{first, second, third, fourth, fifth, network, networkStatus, connectivity});
    }

    public InterceptorChain(ArrayList arrayList) {
        // Keeps the caller's list object itself, so any later change on either side is seen by
        // both.
        this.interceptors = arrayList;
    }

    public InterceptorChain(JSONArray array) {
        ArrayList list = new ArrayList();
        // A null array yields an empty list, and entries that are not JSON objects are skipped
        // because optJSONObject returns null for them.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(new JsonEntry(object));
                }
            }
        }
        this.interceptors = list;
    }

    public InterceptorChain() {
        this.interceptors = new ArrayList();
    }

    public final ChainElement getLast() {
        ArrayList arrayList = this.interceptors;
        // An empty list returns null here instead of throwing.
        if (arrayList.isEmpty()) {
            return null;
        }
        return (ChainElement) arrayList.get(arrayList.size() - 1);
    }

    @Override // unnamed.Chain
    public final ChunkDecoder createExecutor() {
        ArrayList arrayList = this.interceptors;
        // Index 0 is read without a check, so an empty list throws IndexOutOfBoundsException.
        return ((Synchronizable) arrayList.get(0)).isSingleSynchronous() ? new UnsignedChunkDecoder(arrayList, 1) : new PathKeyframeAnimation(arrayList);
    }

    @Override // unnamed.Chain
    public final List getInterceptors() {
        return this.interceptors;
    }

    @Override // unnamed.Chain
    public final boolean isSingleSynchronous() {
        ArrayList arrayList = this.interceptors;
        // Size is checked first, so an empty list returns false instead of throwing; two or more
        // elements also return false.
        return arrayList.size() == 1 && ((Synchronizable) arrayList.get(0)).isSingleSynchronous();
    }

    public final Collector resolve(WorkSpec workSpec) {
        workSpec.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object obj : this.interceptors) {
            // Matching elements are kept in list order, so the collectors are built in that same
            // order.
            if (((Interceptor) obj).matches(workSpec)) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((Interceptor) it.next()).createCollector(workSpec.config));
        }
        Collector[] collectors = (Collector[]) ((Collection) ListUtils.toList(arrayList2)).toArray(new Collector[0]);
        // With no matching element the group receives an empty collector array.
        return SuspendFunctions.merge(new CollectorGroup(4, collectors));
    }
}
