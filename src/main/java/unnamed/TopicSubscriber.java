/*
 * For each element of a set, submits one task to the scope that carries a TopicRequest built from
 * that element and the shared key.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class TopicSubscriber {
    public final TaskScope scope;
    public final KeyedRegistry tracker = new KeyedRegistry(6);

    public TopicSubscriber(TaskScope taskScope) {
        this.scope = taskScope;
    }

    public final void launchForEach(String key, Set set) {
        // A null key or set throws NullPointerException before anything is submitted.
        key.getClass();
        set.getClass();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            DelayUtils.submit(this.scope, false, true, new IndexedRunnable(this, 21, new TopicRequest((String) it.next(), key)));
        }
    }
}
