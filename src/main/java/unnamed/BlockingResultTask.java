/*
 * Runnable that looks up one configuration value for the host's app id and hands it to another
 * thread through a shared AtomicReference. Mode 0 reads a flag keyed by PRIMARY_FLAG, and any
 * other mode reads a setting keyed by SECONDARY_FLAG. A thread waiting on the reference's monitor
 * is woken once the lookup ends.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingResultTask implements Runnable {
    /**
     * 0 picks the flag lookup; every other value picks the setting lookup.
     */
    public final int mode;
    public final AtomicReference adapter;
    public final Playlist _comparator;

    public BlockingResultTask(Playlist playlist, AtomicReference atomicReference, int mode) {
        this.mode = mode;
        this.adapter = atomicReference;
        this._comparator = playlist;
    }

    @Override
    public final void run() {
        // Stores the looked-up value and wakes the thread waiting on the reference
        switch (this.mode) {
            case 0:
                // notify is legal only while holding the reference's monitor, hence the
                // synchronized block.
                synchronized (this.adapter) {
                    try {
                        AtomicReference atomicReference = this.adapter;
                        // service must be a ConfigHost or this cast throws.
                        ConfigHost host = (ConfigHost) this._comparator.service;
                        atomicReference.set(host.config.readFlag(host.appInfo().appId(), CacheRegistry.PRIMARY_FLAG));
                    } finally {
                        // Runs even if the lookup throws, so the waiter is not left blocked; the
                        // reference then keeps its earlier value.
                        this.adapter.notify();
                    }
                }
                return;
            default:
                synchronized (this.adapter) {
                    try {
                        AtomicReference atomicReference2 = this.adapter;
                        ConfigHost host2 = (ConfigHost) this._comparator.service;
                        atomicReference2.set(host2.config.readSetting(host2.appInfo().appId(), CacheRegistry.SECONDARY_FLAG));
                    } finally {
                        this.adapter.notify();
                    }
                }
                return;
        }
    }
}
