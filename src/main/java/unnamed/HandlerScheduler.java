/*
 * Scheduler bound to a ServiceHost that creates its main-looper handler lazily; onInitialize
 * reports false.
 */
package unnamed;

import android.os.Looper;

public final class HandlerScheduler extends HandlerBase {
    public LooperHandler handler;
    public boolean scheduled = true;
    public final FileSource2 fileSource = new FileSource2(27, this);
    public final SchedulerHelper helper = new SchedulerHelper(this);
    public final TaggedDispatcher dispatcher = new TaggedDispatcher(19, this);

    public HandlerScheduler(ServiceHost host) {
        super(host);
    }

    @Override
    final public boolean onInitialize() {
        return false;
    }

    /**
     * Calls ensureInitialized first, then creates the handler only on the first call, so later
     * calls reuse it.
     */
    public final void initHandler() {
        ensureInitialized();
        if (this.handler == null) {
            this.handler = new LooperHandler(Looper.getMainLooper(), 2);
        }
    }
}
