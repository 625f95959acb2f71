/*
 * Stores values by string key in a RequestBuilder's regular, providers and flows maps, next to a
 * liveDataMap of observers keyed the same way. Reads prefer a non-null value from the key's flow
 * and otherwise use the regular map. Removal clears the key everywhere and detaches the observer.
 * Writes must pass the SavedStateTypes.acceptableClasses check before the observer and then the
 * handle are updated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SavedStateStore {

    public final RequestBuilder savedStateHandle;
    public final LinkedHashMap liveDataMap;

    public SavedStateStore() {
        this.liveDataMap = new LinkedHashMap();
        // Without an initial state, the handle starts from EmptyInitialState.INSTANCE.
        this.savedStateHandle = new RequestBuilder(EmptyInitialState.INSTANCE);
    }

    public SavedStateStore(InitialState initialState) {
        this.liveDataMap = new LinkedHashMap();
        this.savedStateHandle = new RequestBuilder(initialState);
    }

    public final Object get(String str) {
        RequestBuilder requestBuilder = this.savedStateHandle;
        requestBuilder.getClass();
        LinkedHashMap regular = (LinkedHashMap) requestBuilder.regular;
        LinkedHashMap flows = (LinkedHashMap) requestBuilder.flows;
        try {
            MutableValueFlow flow = (MutableValueFlow) flows.get(str);
            if (flow != null) {
                Object value = flow.getValue();
                // A flow holding null falls back to the regular map.
                if (value != null) {
                    return value;
                }
            }
            return regular.get(str);
        } catch (ClassCastException unused) {
            // An entry in flows that is not a MutableValueFlow is purged from all three maps, and
            // the key reads as null; liveDataMap keeps its entry.
            regular.remove(str);
            ((LinkedHashMap) requestBuilder.providers).remove(str);
            flows.remove(str);
            return null;
        }
    }

    public final void remove(String str) {
        RequestBuilder requestBuilder = this.savedStateHandle;
        ((LinkedHashMap) requestBuilder.regular).remove(str);
        ((LinkedHashMap) requestBuilder.providers).remove(str);
        ((LinkedHashMap) requestBuilder.flows).remove(str);
        SelectionScope selectionScope = (SelectionScope) this.liveDataMap.remove(str);
        if (selectionScope != null) {
            selectionScope.handle = null;
        }
    }

    public final void set(Object obj, String str) {
        SelectionScopeAdapter selectionScopeAdapter;

        // Null values skip the class check.
        if (obj != null) {
            ArrayList arrayList = SavedStateTypes.acceptableClasses;
            if (arrayList != null && arrayList.isEmpty()) {
                TypeErrors.throwForType(obj.getClass(), " into saved state", "Can't put value with type ");
                return;
            }
            Iterator it = arrayList.iterator();
            // The value is accepted at the first class it is an instance of; running out of
            // classes throws through TypeErrors.
            do {
                if (!it.hasNext()) {
                    TypeErrors.throwForType(obj.getClass(), " into saved state", "Can't put value with type ");
                    return;
                }
            } while (!((Class) it.next()).isInstance(obj));
        } else {
            ArrayList arrayList = SavedStateTypes.acceptableClasses;
        }
        Object existing = this.liveDataMap.get(str);
        // Only a SelectionScopeAdapter observer is updated; any other entry is left as is.
        if (existing instanceof SelectionScopeAdapter) {
            selectionScopeAdapter = (SelectionScopeAdapter) existing;
        } else {
            selectionScopeAdapter = null;
        }
        if (selectionScopeAdapter != null) {
            selectionScopeAdapter.setValue(obj);
        }
        this.savedStateHandle.set(obj, str);
    }
}
