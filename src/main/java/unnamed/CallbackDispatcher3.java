/*
 * Routes a single value to one of several handlers chosen by actionId, while target holds what
 * that branch needs: a consumer to forward to, a provider, a font-fetch key, a listener or a
 * status receiver. Branch 2 hands one font result to every callback waiting on the same key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class CallbackDispatcher3 implements ValueConsumer {
    public final int actionId;
    /**
     * Not final, because the no-argument constructor leaves it null with actionId 0; target must
     * be assigned before accept is called on such an instance.
     */
    public Object target;

    public CallbackDispatcher3(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    public CallbackDispatcher3() {
        this.actionId = 0;
    }

    @Override // unnamed.ValueConsumer
    public final void accept(Object value) {
        switch (this.actionId) {
            case 0:
                ((ValueConsumer) this.target).getClass();
                ((ValueConsumer) this.target).accept(value);
                break;
            case 1:
                FontSpec fontSpec = (FontSpec) value;
                // A null font result is replaced with FontSpec(-3), so the provider always
                // receives a non-null result.
                if (fontSpec == null) {
                    fontSpec = new FontSpec(-3);
                }
                ((DelayedProvider) this.target).onResult(fontSpec);
                break;
            case 2:
                FontSpec result = (FontSpec) value;
                ArrayList callbacks = null;
                // The waiters are removed under the shared lock but called after it is released.
                // Removing the entry means a second delivery for the same key finds nothing and
                // notifies no one twice.
                synchronized (FontLoader.LOCK) {
                    KeyedArrayMap fetchGate = FontLoader.FETCH_GATE;
                    ArrayList pending = (ArrayList) fetchGate.get((String) this.target);
                    if (pending != null) {
                        fetchGate.remove((String) this.target);
                        callbacks = pending;
                    }
                }
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        ((ValueConsumer) callbacks.get(i)).accept(result);
                    }
                }
                break;
            case 3:
                ResponseStatus responseStatus = (ResponseStatus) value;
                ArrayList results = new ArrayList();
                new ArrayList();
                ((ResultSink) ((AutoSizeListener) this.target).sink).deliver(new StatusResult(Objects.requireNonNull(responseStatus), results));
                break;
            default:
                ((ContextProvider) this.target).onStatus((ResponseStatus) value);
                break;
        }
    }
}
